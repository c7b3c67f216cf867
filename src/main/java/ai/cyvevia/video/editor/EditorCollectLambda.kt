/*
 * Runs the pending commit for an unbound layer record through DispatcherHolder.runPending, with
 * the editor view model.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UnbindLayerRecord
import coroutine.DispatcherHolder

class EditorCollectLambda(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(it: UnbindLayerRecord) {
        DispatcherHolder.runPending { commitPendingForUnbind(it, viewModel) }
    }
}
