package ai.cyvevia.video.editor

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.i_2

class ExportCollector(
    var model: EditorViewModel,
    var file: File,
    var context: Context,
    var title:String,
    var path:String
) {
    suspend fun run(scope: CoroutineScope){
            // Builds one ExportFlowCollector per call; run returns only once the collection ends.
            i_2.y(model.unityAeController.stateFlow, 2).collect(ExportFlowCollector(model,file, scope, context, title, path, 0))
    }
}
