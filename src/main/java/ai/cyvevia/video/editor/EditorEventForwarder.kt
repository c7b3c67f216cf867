/*
 * Passes a stored UpdateLayerVideoRecord to the view model's event handler when forward is called.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerVideoRecord

class EditorEventForwarder(
    private val editorEvent: UpdateLayerVideoRecord,
    private val viewModel: EditorViewModel
) {
    fun forward() {
        viewModel.eventHandler.invoke(editorEvent)
    }
}
