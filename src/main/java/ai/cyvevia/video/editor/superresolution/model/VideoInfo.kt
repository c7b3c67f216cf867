/*
 * Serializable record of a video's ids, timing, frame count and current and origin dimensions;
 * only audioId may be null.
 */
package ai.cyvevia.video.editor.superresolution.model

import java.io.Serializable

data class VideoInfo(
    val audioId: String?,
    val videoId: String,
    val fps: Float,
    val durationUs: Long,
    val videoOffset: Int,
    val videoWidth: Int,
    val videoHeight: Int,
    val videoOriginWidth: Int,
    val videoOriginHeight: Int,
    val totalFrameCount: Int,
) : Serializable
