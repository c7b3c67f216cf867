/*
 * Uses the curve repository to check key frames for a non-free curve and to find the key frames on
 * either side of a frame, returning copies whose facing controls are reset to the default curve.
 */
package app.curve.transform

import com.renbenix.cyvevia.model.domain.KeyFrame
import org.apache.tika.fork.CompositeHelper
import us.renbenix.cyvevia.repository.curve.CurveRepository

class KeyFrameCurveResolver(
    val curveRepository: CurveRepository,
) {
    /**
     * A key frame whose curve type is unknown (null curve) does not count as non-free.
     */
    fun hasNonFreeCurve(keyFrames: List<KeyFrame>): Boolean {
        for (kf in keyFrames) {
            val curve = curveRepository.getCurveByType(kf.type)
            if (curve?.isFree == false) return true
        }
        return false
    }

    /** The neighbours of a key frame being inserted or removed at [frameIndex]. */
    fun findNeighbors(frameIndex: Int, keyFrames: List<KeyFrame>) = findSurroundingKeyFrames(frameIndex, keyFrames)
    fun findAdjacentKeyFrames(frameIndex: Int, keyFrames: List<KeyFrame>) = findSurroundingKeyFrames(frameIndex, keyFrames)

    fun findSurroundingKeyFrames(
        frameIndex: Int,
        keyFrames: List<KeyFrame>,
    ): Pair<KeyFrame?, KeyFrame?> {
        val freeCurve = curveRepository.getDefaultCurve().toPair
        val freeCurveType = curveRepository.getDefaultCurve().type
        val keyFrameTimes = keyFrames.map { it.frameIndex }
        // Indices from binarySearchRange that fall outside the list become null through getOrNull.
        val (beforeIndex, afterIndex) = CompositeHelper.binarySearchRange(keyFrameTimes, frameIndex)
        var leftKF = keyFrames.getOrNull(beforeIndex)
        // When the left keyframe sits exactly on the frame, fall back to the one before it
        if (leftKF != null && leftKF.frameIndex == frameIndex) {
            leftKF = keyFrames.getOrNull(beforeIndex - 1)
        }
        val rightKF = keyFrames.getOrNull(afterIndex)
        // The left copy takes the default curve's type and its first control as out control, while
        // the right copy only takes the second control as in control.
        val newLeft = leftKF?.copy(type = freeCurveType, outControl = freeCurve.first)
        val newRight = rightKF?.copy(inControl = freeCurve.second)
        return Pair(newLeft, newRight)
    }
}
