package L0

import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository

/**
 * Calls [DynamicMaterialRepository.saveMaterials] on the repository lazily provided by [assetHolder].
 */
class RefreshMaterialCoroutine(private val assetHolder: RepositoryBundle) {
    /**
     * The repository is fetched through get() on every call, never stored.
     */
    suspend fun invoke() {
        val repository = assetHolder.materialRepository.get() as DynamicMaterialRepository
        repository.saveMaterials()
    }
}
