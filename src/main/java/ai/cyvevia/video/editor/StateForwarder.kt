/*
 * Hands a text color history record straight to the view model's record handler.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateTextColorRecord

class StateForwarder(private val viewModel: EditorViewModel) {
    suspend fun forward(state: UpdateTextColorRecord) {
        viewModel.recordHandler.invoke(state)
    }
}
