package app.gl

import ai.cyvevia.video.avcodec.EncodeType

/**
 * keyFrameInterval and encodeType default to 1 and H264 when a caller omits them.
 */
data class VideoSpecification(
    val audioPath: String?,
    val audioDuration: Float,
    val audioOffset: Float,
    val videoPath: String,
    val videoWidth: Int,
    val videoHeight: Int,
    val videoFrameCount: Int,
    val exportedVideoCount: Int,
    val fps: Float,
    val keyFrameInterval: Int = 1,
    val encodeType: ai.cyvevia.video.avcodec.EncodeType = ai.cyvevia.video.avcodec.EncodeType.H264
)
