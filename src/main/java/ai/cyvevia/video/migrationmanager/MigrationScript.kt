package ai.cyvevia.video.migrationmanager

/**
 * One migration step from getFromVersion to getToVersion, applied to target.
 */
interface MigrationScript {
    fun getFromVersion(): Int
    fun getToVersion(): Int
    suspend fun execute(target: String): Any?
    suspend fun rollback(target: String): Any?
    suspend fun executeWithProgress(target: String): Any?
}
