/*
 * Tints the fragment's redo and undo buttons from a HistoryUiState. Each button takes
 * color_first_level when its own flag, enableRedo or enableUndo, is true, and color_invalid_second
 * otherwise.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.editor.HistoryUiState
import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.tintImage

class UndoRedoColorLambda(private val fragment: CutoutFragment) {
    suspend operator fun invoke(historyUi: HistoryUiState) {
        with(fragment) {
            with(operationLeftBinding) {
                redoBt.tintImage(
                    if (historyUi.enableRedo) {
                        ColorResolver.getColor(R.color.color_first_level)
                    } else {
                        ColorResolver.getColor(R.color.color_invalid_second)
                    }
                )
                // undoBt is tinted separately from redoBt, so one button can show the active color
                // while the other shows the disabled one.
                undoBt.tintImage(
                    if (historyUi.enableUndo) {
                        ColorResolver.getColor(R.color.color_first_level)
                    } else {
                        ColorResolver.getColor(R.color.color_invalid_second)
                    }
                )
            }
        }
    }
}
