package app.migration

import ai.cyvevia.video.migrationmanager.MigrationScript
import ai.cyvevia.video.migrationmanager.MigrationStateListener
import app.editor.panel.PanelHelper
import com.google.common.reflect.L
import kotlinx.coroutines.CoroutineScope

/**
 * The launch block of LoadProjectCoroutine: runs [scripts] on [project] for the listener that
 * [callback] holds, then takes the project's session out of the PanelHelper's migration sessions,
 * so that the next opening of the project runs them again.
 */
class MigrationRunnerLambda(
    private val project: MigrationProject,
    private val callback: L,
    private val scripts: List<MigrationScript>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            project.runMigrations(scripts, callback.b as MigrationStateListener)
        } finally {
            ((callback.d_2 as PanelHelper).migrationSessions as MutableMap<*, *>).remove(callback.c)
        }
    }
}
