/*
 * Callbacks for migration state changes, progress values and completion.
 */
package ai.cyvevia.video.migrationmanager

interface MigrationStateListener {
    fun onStateChanged(newState: Int)
    fun onProgress(progress: Double)
    fun onComplete()
}
