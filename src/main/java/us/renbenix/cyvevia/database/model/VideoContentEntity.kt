/*
 * Holds the stored data of one video clip: frame count, frame rate, end, optional audio, volume,
 * fades, speed settings and related resource ids. Every field after audioId falls back to its
 * default when its key is absent.
 */
package us.renbenix.cyvevia.database.model

import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import com.renbenix.cyvevia.model.domain.speedcontrol.RangeDeviation
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key for isInterpolated is isFraminged, so renaming that key breaks reading JSON written
 * with the old key.
 */
@JsonClass(generateAdapter = true)
data class VideoContentEntity(
  val frameCount: Int,
  val frameRate: Float,
  val end: Int,
  val audioId: String?,
  val volume: Int = 100,
  val fadeIn: Float = 0f,
  val fadeOut: Float = 0f,
  @Json(name = "isFraminged")
  val isInterpolated: Boolean = false,
  val isExplained: Boolean = false,
  val reversedResourceId: String? = null,
  val cutoutInfo: CutoutInfo? = null,
  val originResourceId: String? = null,
  val linearSpeed: Float = 1.0f,
  val curveSpeed: CurveSpeed? = null,
  val rangeDeviation: RangeDeviation? = null
)
