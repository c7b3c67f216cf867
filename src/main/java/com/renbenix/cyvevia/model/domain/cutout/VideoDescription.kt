/*
 * Holds a video's duration, frame rate, frame size and id, with value equality written by hand.
 */
package com.renbenix.cyvevia.model.domain.cutout

import com.renbenix.cyvevia.model.domain.VideoFrameSize
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VideoDescription(
    val duration: Float,
    val frameRate: Float,
    val frameSize: VideoFrameSize,
    val videoID: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as VideoDescription

        // Using compareTo rather than == on floats makes NaN equal to NaN and makes 0.0f differ
        // from -0.0f. This matches Float.hashCode below, so equal objects hash alike.
        if (duration.compareTo(other.duration) != 0) return false
        if (frameRate.compareTo(other.frameRate) != 0) return false
        // This comparison relies on VideoFrameSize's own equals.
        if (frameSize != other.frameSize) return false
        if (videoID != other.videoID) return false

        return true
    }

    override fun hashCode(): Int {
        var result = duration.hashCode()
        result = 31 * result + frameRate.hashCode()
        result = 31 * result + frameSize.hashCode()
        result = 31 * result + videoID.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoDescription(duration=$duration, frameRate=$frameRate, frameSize=$frameSize, videoID=$videoID)"
    }
}
