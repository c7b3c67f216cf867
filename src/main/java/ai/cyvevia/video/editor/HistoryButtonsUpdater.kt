/*
 * Enables the redo and undo buttons from the history state, and makes each button's parent
 * clickable only when that action is enabled.
 */
package ai.cyvevia.video.editor

import android.view.ViewGroup
import com.renbenix.cyvevia.uiwidgetModule.CyveviaImageView

class HistoryButtonsUpdater(private val fragment: EditorFragment) {
    suspend operator fun invoke(historyUiState: HistoryUiState) {
        with(fragment.binding.playOperationView) {
            val redoBtn: CyveviaImageView = findImageView(forwardButtonId)
            val undoBtn: CyveviaImageView = findImageView(backButtonId)
            redoBtn.isEnabled = historyUiState.enableRedo
            undoBtn.isEnabled = historyUiState.enableUndo
            (redoBtn.parent as ViewGroup).isClickable = historyUiState.enableRedo
            (undoBtn.parent as ViewGroup).isClickable = historyUiState.enableUndo
        }
    }
}
