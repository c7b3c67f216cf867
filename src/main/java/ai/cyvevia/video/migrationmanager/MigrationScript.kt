package ai.cyvevia.video.migrationmanager

/**
 * One migration step from getFromVersion to getToVersion, applied to target.
 */
interface MigrationScript {
    fun getFromVersion(): Int
    fun getToVersion(): Int
    suspend fun execute(target: String): Any?
    suspend fun rollback(target: String): Any?
    // True when target's version, as execute reports it, is below getToVersion (a negative
    // version means nothing to migrate); the runner then calls rollback, as MigrationRunLambda does.
    suspend fun executeWithProgress(target: String): Any? =
        (execute(target) as? Int)?.let { it in 0 until getToVersion() } ?: false
}
