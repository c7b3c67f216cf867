/*
 * Provides one function object whose behaviour is fixed by kind at construction. It reads
 * context.moduleContext afresh on every call instead of keeping it.
 */
package metadata.deserialization

import descriptors.DescriptorResolver
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import resolution.ClassIdResolver
import typetable.TypeMapper

/**
 * [kind] 0 resolves a classifier by name index, 1 resolves a type alias by name index,
 * any other value maps a proto type with the context's type table.
 */
class ClassifierResolver(
    val context: ContextHolder,
    val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 require p1 to be a Number, and any other argument fails the cast;
                // the value is used as a name index.
                val fqNameIndex = (p1 as Number).toInt()
                val moduleContext = context.moduleContext
                val classId = ClassIdResolver.resolveClassId(moduleContext.nameResolver, fqNameIndex)
                // Local class ids go through the components' class descriptor lookup, while all
                // other ids are searched in the module descriptor.
                return if (classId.isLocal) {
                    moduleContext.components.getClassDescriptor(classId)
                } else {
                    DescriptorResolver.findClassifier(moduleContext.components.moduleDescriptor, classId)
                }
            }
            1 -> {
                val fqNameIndex = (p1 as Number).toInt()
                val moduleContext = context.moduleContext
                val classId = ClassIdResolver.resolveClassId(moduleContext.nameResolver, fqNameIndex)
                // Local ids never produce an alias, and a non-local classifier that is not a
                // TypeAliasDescriptor also yields null.
                if (!classId.isLocal) {
                    val descriptor = DescriptorResolver.findClassifier(moduleContext.components.moduleDescriptor, classId)
                    if (descriptor is TypeAliasDescriptor) return descriptor
                }
                return null
            }
            else -> {
                // Every kind other than 0 and 1 requires p1 to be a ProtoBuf.Type.
                val proto = p1 as ProtoBuf.Type
                return TypeMapper.mapType(proto, context.moduleContext.typeTable)
            }
        }
    }
}
