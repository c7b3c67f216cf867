package curve

import android.graphics.PointF
import com.renbenix.cyvevia.model.domain.KeyFrame
import org.apache.tika.fork.CompositeHelper

/**
 * Inverts the speed curve between two keyframes (SwitchingProvider id 62): the segment that holds
 * [frame] runs from the keyframe at or before it to the next one, and its Bezier handles are the
 * left keyframe's in point and the right keyframe's out point (the order in which
 * UpdateEvnoLiaKeyFrameCurvePointUseCase writes them back). The inverse of a curve on the unit
 * square is its mirror about the diagonal, so each handle's x and y trade places.
 */
class LayoutSolver(
    // The graph passes the keyframe helper; the segment search below is its binarySearchRange.
    val keyFrameHelper: CompositeHelper
) {

    /**
     * The inverted (in, out) handles of the segment that holds [frame]; a failure when [keyFrames]
     * has no segment there (fewer than two keyframes, or [frame] past the last one).
     */
    fun execute(frame: Int, keyFrames: List<KeyFrame>): Result<Pair<PointF, PointF>> {
        val sorted = keyFrames.sorted()
        val (left, right) = CompositeHelper.binarySearchRange(sorted.map { it.frameIndex }, frame)
        if (left < 0 || right < 0 || right >= sorted.size) {
            return Result.failure(IllegalArgumentException("no curve segment at frame $frame"))
        }
        val inPoint = sorted[left].inControl
        val outPoint = sorted[right].outControl
        return Result.success(PointF(inPoint.y, inPoint.x) to PointF(outPoint.y, outPoint.x))
    }

    operator fun invoke(frame: Int, keyFrames: List<KeyFrame>): Result<Pair<PointF, PointF>> = execute(frame, keyFrames)

    /** The same inversion under the name the blend-opacity split reads it by. */
    fun solve(frame: Int, keyFrames: List<KeyFrame>): Result<Pair<PointF, PointF>> = execute(frame, keyFrames)
}
