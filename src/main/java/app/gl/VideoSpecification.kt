package app.gl

import ai.cyvevia.video.avcodec.EncodeType

/**
 * keyFrameInterval and encodeType default to 1 and H264 when a caller omits them.
 */
data class VideoSpecification(
    @JvmField val audioPath: String?,
    @JvmField val audioDuration: Float,
    @JvmField val audioOffset: Float,
    @JvmField val videoPath: String,
    @JvmField val videoWidth: Int,
    @JvmField val videoHeight: Int,
    @JvmField val videoFrameCount: Int,
    @JvmField val exportedVideoCount: Int,
    @JvmField val fps: Float,
    @JvmField val keyFrameInterval: Int = 1,
    @JvmField val encodeType: ai.cyvevia.video.avcodec.EncodeType = ai.cyvevia.video.avcodec.EncodeType.H264
) {
    /** The frame range a player of this video steps through: its frame count. */
    val frameInfo: Int get() = videoFrameCount
}
