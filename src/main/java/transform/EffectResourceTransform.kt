package transform

import app.cyvevia.convert.MaterialGroupDto
import app.material.PackageList

/**
 * Joins an effect or filter position's two flows (RemoteCyveviaDatasource.fetchEffectResources,
 * kind 12): the packages of every material in the successful materials Result, as one
 * PackageList for EffectRepositoryImpl.syncEffectPackages (with the position's categories, when the
 * category digest gave any, as [EffectPositionResources]); null when the materials failed. The
 * first two arguments are the callers' arity and unused coroutine slot.
 */
class EffectResourceTransform(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(categories: Any?, materials: Any?): Any? {
        val items = (materials as Result<List<Any?>>).getOrNull() ?: return null
        val packages = PackageList(items.filterIsInstance<PackageList>().flatMap { it.packages })
        // The position's categories (the library's tabs) go with its packages when they came.
        val groups = ((categories as? Result<*>)?.getOrNull() as? List<*>).orEmpty().filterIsInstance<MaterialGroupDto>()
        return if (groups.isEmpty()) packages else EffectPositionResources(groups, packages)
    }
}

/** An effect or filter position's categories and the packages of its materials. */
class EffectPositionResources(val categories: List<MaterialGroupDto>, val packages: PackageList)
