/*
 * Holds one project's settings as an immutable, Serializable value. If no frameCount is given, it
 * defaults to fps.value times DEFAULT_PROJECT_DURATION; for example, a frame rate whose value is
 * 24 gives 72 frames.
 */
package com.renbenix.cyvevia.model.domain

import java.io.Serializable

data class ProjectConfig(
    val id: String,

    val name: String,
    val nameSerial: Int,
    val version: Int,

    val ratio: AspectRatio,

    val resolutionWidth: Int,
    val resolutionHeight: Int,

    val fps: FrameRate,

    val cover: String? = null,

    val frameCount: Int = fps.value * DEFAULT_PROJECT_DURATION,
    val exportResolution: Resolution = Resolution.HD,
    val frameLabel: FrameLabelInfo? = null,

    val isShowGrid: Boolean,

    val previewLevel: Float,

    val emptyObjectNameSerial: Int = 0,
    val cameraNameSerial: Int = 0,

    val isEnabledRewardVideo: Boolean = false,
    val triedFeatureKey: String = "",
    val origin: ProjectOriginType,
    val sourceProjectId: String
): Serializable{

    companion object{
        /**
         * This is the multiplier for the default frameCount, so changing it changes the default
         * frame count of every new config.
         */
        const val DEFAULT_PROJECT_DURATION = 3
    }
}
