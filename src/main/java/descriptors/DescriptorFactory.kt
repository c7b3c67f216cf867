package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EmptyPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/**
 * The two functions that the descriptor form of cloud.rendalia.CloudRepositoryImpl memoizes over
 * [storage] and [module], picked by [tag]:
 * 1 gives the empty package fragment of a package name, 0 the stand-in descriptor of a class
 * that could not be found, which kotlin-reflect's NotFoundClasses builds.
 */
class DescriptorFactory(
    private val storage: StorageManager,
    private val module: ModuleDescriptor,
    private val tag: Int,
) : (Any) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(key: Any): Any {
        return if (tag == 1) {
            EmptyPackageFragmentDescriptor(module, key as FqName)
        } else {
            val lookup = key as ClassLookup
            NotFoundClasses(storage, module)
                .getClass(lookup.classId, lookup.typeParametersCount as List<Int>)
        }
    }
}
