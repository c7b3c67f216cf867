package L0

/**
 * Queries the available fonts by delegating to the font repository of [resources].
 */
class PrepareFontCoroutine(private val resources: RepositoryBundle) {
    /**
     * Any result of queryFonts is discarded; nothing is returned here.
     */
    suspend fun invoke() {
        val repo = resources.fontRepository
        repo.queryFonts()
    }
}
