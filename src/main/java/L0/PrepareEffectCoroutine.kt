package L0

/**
 * Updates the effect list by delegating to the effect repository of [resources].
 */
class PrepareEffectCoroutine(private val resources: RepositoryBundle) {
    /**
     * Nothing is returned; exceptions from updateEffectList reach the caller.
     */
    suspend fun invoke() {
        val repo = resources.effectRepository
        repo.updateEffectList()
    }
}
