package transform

import app.material.PackageList

/**
 * Joins an effect or filter position's two flows (RemoteCyveviaDatasource.fetchEffectResources,
 * kind 12): the packages of every material in the successful materials Result, as one
 * PackageList for EffectRepositoryImpl.syncEffectPackages; null when the materials failed. The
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
        return PackageList(items.filterIsInstance<PackageList>().flatMap { it.packages })
    }
}
