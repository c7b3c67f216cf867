/*
 * Carries one video stream's codec names, geometry, timing, bitrate and frame statistics, and
 * checks whether its frame rate varies.
 */
package app.media.info

import kotlin.math.abs

data class VideoMedia(
    val codecTagString: String,
    val codecName: String,
    val codecLongName: String,
    val codecType: String,

    val width: Int,
    val height: Int,
    val startPts: Int,
    val startTime: Float,
    val durationTs: Float,
    val duration: Float,
    val bitRate: Long,

    val displayAspectRatio: String,
    val pixelFormat: String,
    val profile: String,
    val level: Int,
    val frameRate: Float,
    val avgFrameRate: Float,
    val bFrameCount: Int,
    val frameCount: Int,
    val refs: Int
) {
    /**
     * The stream counts as variable when average and nominal rates differ by more than 0.2. For
     * example, 30 against 29.97 gives false, and 30 against 25 gives true.
     */
    fun hasVariableFrameRate(): Boolean {
        return abs(avgFrameRate - frameRate) > 0.2F
    }
}
