/*
 * Passes the start and end points fixed at construction to the view model's applyPointerMove.
 */
package ai.cyvevia.video.editor

import android.graphics.PointF

internal class TwoPointUpdateAction(
    private val viewModel: EditorViewModel,
    private val startPoint: PointF,
    private val endPoint: PointF
) {
    suspend operator fun invoke() {
        viewModel.applyPointerMove(startPoint, endPoint)
    }
}
