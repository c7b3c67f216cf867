package migration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.io.File

// Checks every layer of the project against the file; false when the layer list is missing
// or any layer is not a map or fails the check.
fun launchLayerCheck(
        scope: CoroutineScope,
        project: Any?,
        migrationScriptRunner: ProjectMigrationScript,
        file: File
): Deferred<Boolean> = scope.async {
    val layers = (project as? Map<*, *>)?.get("layers") as? List<*>
            ?: return@async false
    // all stops at the first failing layer, so later layers are not migrated; an empty layer list
    // yields true.
    layers.all { layer ->
        @Suppress("UNCHECKED_CAST")
        val layerMap = layer as? Map<String, Any?>
        layerMap != null && migrationScriptRunner.migrateProject(layerMap, file)
    }
}
