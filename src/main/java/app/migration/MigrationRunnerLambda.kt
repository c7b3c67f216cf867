/*
 * Runs migration scripts one after another under the project mutex. The listener receives the
 * script count, then the progress after each script, then completion.
 */
package app.migration

import ai.cyvevia.video.migrationmanager.MigrationScript
import ai.cyvevia.video.migrationmanager.MigrationStateListener

suspend fun MigrationProject.runMigrations(
    scripts: List<MigrationScript>,
    listener: MigrationStateListener
) {
    mutex.lock()
    try {
        // Notify listener
        listener.onStateChanged(scripts.size)

        // Progress counts the current script as done, so 4 scripts report 25, 50, 75 and 100.
        scripts.forEachIndexed { index, script ->
            val progress = ((index + 1).toDouble() / scripts.size) * 100.0
            // Execute script
            val result = script.executeWithProgress(projectId)
            if (result == true) {
                script.rollback(projectId)
            }
            // Notify progress
            listener.onProgress(progress)
        }
        // Notify completion
        listener.onComplete()
    } finally {
        // The unlock runs even when a script throws, and in that case onComplete is skipped.
        mutex.unlock()
    }
}
