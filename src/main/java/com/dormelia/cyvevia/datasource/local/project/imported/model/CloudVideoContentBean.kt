package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudVideoContentBean(
            override val volume: Float,
            /** 云图素材中的 素材id */
    val videoID: String,
            val videoPath: String,
            override val properties: List<CloudPropertyBean>,
    val duration: Float,
    val frameRate: Float,
    val frameSize: Vector2,
    val isExplained: Boolean,
    val maskPath: String?,
    val reversePath: String?,
): CloudContentBean {

    /**
     * Video content never carries a remote resource id.
     */
    override val remoteResourceId: String?
        get() = null

    /**
     * Video path followed by the duration and the start offset in frames.
     */
    override val path: String
        get() {
            val startTimeOffset = properties.firstOrNull { it.name == "VideoStartTime" }?.value
                ?.let { (it as? FloatPropertyValue)?.value }

            val realDuration = duration
            // start time is truncated to one decimal before it is converted to frames
            val offsetFrames = (((startTimeOffset ?: 0f) * 10).toInt()/10f * frameRate).toInt()
            // There is no separator, so "a.mp4", 5.0 and 36 join as "a.mp45.036".
            return videoPath + realDuration + offsetFrames
        }
}
