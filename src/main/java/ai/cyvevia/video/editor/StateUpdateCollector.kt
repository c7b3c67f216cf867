/*
 * Passes each layer video update record to onVideoUpdate, then clears pendingFlag only when the
 * record is marked isSetDefault.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerVideoRecord

class StateUpdateCollector(
    private val viewModel: EditorViewModel
) : suspend (UpdateLayerVideoRecord) -> Unit {


    override suspend fun invoke(it: UpdateLayerVideoRecord) {
        viewModel.onVideoUpdate(it)
        if (it.isSetDefault) {
            viewModel.pendingFlag.value = false
        }
    }
}
