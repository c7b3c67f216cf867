package L0

/**
 * Queries the available fonts by delegating to the font repository of [resources].
 */
class PrepareFontCoroutine(private val resources: RepositoryBundle) {
    /**
     * Any result of loadAllFonts is discarded; nothing is returned here.
     */
    suspend fun invoke() {
        val repo = resources.fontRepository
        repo.loadAllFonts()
    }
}
