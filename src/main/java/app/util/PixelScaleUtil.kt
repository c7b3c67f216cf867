package app.util

import kotlin.math.tan

/**
 * Depth in the engine's space: a layer's z is kept in pixels, and presets and cloud projects keep
 * it normalised by the canvas's depth unit.
 */
object PixelScaleUtil {
    /** Vertical field of view of the engine's default perspective camera, in degrees. */
    private const val CAMERA_FIELD_OF_VIEW = 60.0

    /**
     * Pixels of depth per normalised unit for a canvas [height] pixels high: the distance at which
     * the default camera sees exactly that height, height / (2 tan(fov / 2)). For 1080 px and 60°
     * that is about 935.3 px.
     */
    @JvmStatic
    fun depthScale(height: Int): Float =
        (height / (2.0 * tan(Math.toRadians(CAMERA_FIELD_OF_VIEW / 2.0)))).toFloat()

    /** The z of a camera layer at rest: in front of the canvas by its depth unit (ResetTransformAction). */
    @JvmStatic
    fun cameraDepth(height: Int): Float = -depthScale(height)
}
