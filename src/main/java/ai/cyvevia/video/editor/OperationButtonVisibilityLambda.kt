/*
 * Shows or hides the previous-frame and next-frame buttons of the play operation view together.
 * Only the Invisible status hides them; every other status makes both visible.
 */
package ai.cyvevia.video.editor

import android.view.View

/**
 * 操作按钮显隐逻辑
 *
 * @param operationButtonStatus 按钮状态
 */
internal class OperationButtonVisibilityLambda(
    private val fragment: EditorFragment
) {

    suspend operator fun invoke(operationButtonStatus: OperationButtonStatus) {
        // The fragment's binding is read on each call, so it must exist whenever this runs.
        val playOperationView = fragment.binding.playOperationView
        val nextFrameButtonId = playOperationView.nextFrameButtonId
        val prevFrameButtonId = playOperationView.prevFrameButtonId
        // GONE removes the buttons from the layout, so they take up no space.
        if (operationButtonStatus == OperationButtonStatus.Invisible) {
            playOperationView.findImageView(prevFrameButtonId).visibility = View.GONE
            playOperationView.findImageView(nextFrameButtonId).visibility = View.GONE
        } else {
            playOperationView.findImageView(prevFrameButtonId).visibility = View.VISIBLE
            playOperationView.findImageView(nextFrameButtonId).visibility = View.VISIBLE
        }
    }
}
