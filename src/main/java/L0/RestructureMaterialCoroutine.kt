package L0

import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository

/**
 * Calls [DynamicMaterialRepository.updateMaterial] on the repository lazily provided by [assetHolder].
 */
class RestructureMaterialCoroutine(private val assetHolder: RepositoryBundle) {
    /**
     * Nothing is returned; any exception from updateMaterial reaches the caller.
     */
    suspend fun invoke() {
        // Resolve the repository lazily
        val repository = assetHolder.materialRepository.get() as DynamicMaterialRepository
        repository.updateMaterial()
    }
}
