package migration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.io.File
import migration.ProjectMigration.Companion.needsLayerMigration

// Resolves to true only when every entry of the "layers" list passes the check
@Suppress("UNCHECKED_CAST")
internal fun launchLayerCheck(scope: CoroutineScope, any: Any?, projectMigration: ProjectMigration, targetFile: File): Deferred<Boolean> {
    return scope.async {
        val root = any as? Map<String, Any>
        // A missing or non-list "layers" gives false, an empty list gives true, and any non-map
        // entry fails.
        val layers = root?.get("layers") as? List<Any?> ?: return@async false
        layers.all { layer ->
            (layer as? Map<String, Any>)?.let { projectMigration.needsLayerMigration(it, targetFile) } ?: false
        }
    }
}
