package ai.cyvevia.video.editor

import android.graphics.Point
import android.graphics.PointF
import android.util.Size

/**
 * Groups the parameters of a layer transform.
 *
 * @property scale Scale factor for X and Y dimensions
 * @property translate Translation offset (X, Y)
 * @property anchor Anchor point for transformation
 * @property rotation Rotation
 * @property size Dimensions of the layer (width, height)
 */
data class TransformParams(
    val scale: PointF,
    val translate: Point,
    val anchor: Point,
    val rotation: Int,
    val size: Size
)
