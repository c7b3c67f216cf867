/*
 * Serializable value holder for a video's ids, frame rates, duration in microseconds, pixel size,
 * frame counts and audio volume.
 */
package ai.cyvevia.video.editor.interpolation.model

import java.io.Serializable

data class InterpolationVideoInfo(
  val audioId: String?,
  val videoId: String,
  val videoFps: Float,
  val projectFps: Float,
  val durationUs: Long,
  val videoWidth: Int,
  val videoHeight: Int,
  val startFrame: Int,
  val totalFrameCount: Int,
  val videoFrameCount: Int,
  val audioVolume: Int
) : Serializable
