package L0

/**
 * Delegates to the particle repository of [resources].
 */
class PrepareParticleCoroutine(private val resources: RepositoryBundle) {
    /**
     * Only syncParticleStyles is called; nothing is returned to the caller.
     */
    suspend fun invoke() {
        // Direct handoff to repository
        val repo = resources.particleRepository
        repo.syncParticleStyles()
    }
}
