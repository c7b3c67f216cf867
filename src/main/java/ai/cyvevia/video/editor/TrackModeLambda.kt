/*
 * Resets the editor state flow to idle, then loads the selected curve for the given mode and
 * publishes it as the new state.
 */
package ai.cyvevia.video.editor

import app.keyframe2.CurveSelectionResolver
import kotlinx.coroutines.flow.update
import app.blend.ui.IdleEditorState
import app.blend.ui.editorStateFlow
import app.blend.ui.resolver

internal class TrackModeLambda(
    private val mode: Int,
    private val model: EditorViewModel
) {
    suspend operator fun invoke() {
        with(model.editorStateFlow) {
            // Collectors see the idle state while the curve loads.
            update { IdleEditorState }
            // The cast requires the export repository's resolver to be a CurveSelectionResolver;
            // any other type throws ClassCastException.
            val e = (model.exportRepository.resolver as CurveSelectionResolver).loadSelectedCurve(mode)
            update { e }
        }
    }
}
