/*
 * Runs an export step by feeding at most two states from the Unity controller's state flow into a
 * new ExportFlowCollector that carries these fields.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.take
import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope

class ExportCollector(
    var model: EditorViewModel,
    var file: File,
    var context: Context,
    var title:String,
    var path:String
) {
    suspend fun run(scope: CoroutineScope){
            // run suspends until two states have been collected or the flow ends, and take(2) then
            // cancels collection.
            model.unityAeController.stateFlow.take(2).collect(ExportFlowCollector(model,file, scope, context, title, path, 0))
    }
}
