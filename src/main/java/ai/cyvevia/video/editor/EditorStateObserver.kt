/*
 * A suspending callable that passes each UpdateLayerVideoRecord straight to the view model's layer
 * video record handler.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerVideoRecord

class EditorStateObserver(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(record: UpdateLayerVideoRecord) {
        viewModel.layerVideoRecordHandler.invoke(record)
    }
}
