/*
 * Applies a key frame move from a given start point to an end point through applyKeyframeMove and
 * ignores the returned flag.
 */
package ai.cyvevia.video.editor

import android.graphics.PointF
import kotlinx.coroutines.CoroutineScope

class PointMoveCoroutine(
    private val viewModel: EditorViewModel,
    private val startPoint: PointF,
    private val endPoint: PointF
) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.applyKeyframeMove(startPoint, endPoint)
    }
}
