/*
 * Clears the pending selection, processing flag and editor state and pauses settings, but only for
 * a null layer; a non-null layer changes nothing.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update
import app.timeline2.Layer2

class ResetEditorStateLambda(private val model: EditorViewModel) {
    operator fun

        invoke(selected: Layer2?) {
        if (selected == null) {
            model.pendingSelectionFlow.update { null }
            model.processingFlow.update { false }
            model.editorStateFlow.update { null }
            model.settings.pause()
        }
    }
}
