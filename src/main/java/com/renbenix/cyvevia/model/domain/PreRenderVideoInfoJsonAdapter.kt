/*
 * Converts PreRenderVideoInfo to and from a JSON object with four keys. One float adapter handles
 * both duration and frameRate; frameSize and videoID use their own adapters from Moshi. fromJson
 * fills nullable locals as keys arrive in any order, then builds the object after endObject and
 * throws if any of the four is absent. toJson rejects a null value and writes the fields in fixed
 * order: duration, frameRate, frameSize, videoID.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.Moshi

class PreRenderVideoInfoJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<PreRenderVideoInfo>() {
  /**
   * selectName returns the position in this list, so branches 0 to 3 map to duration, frameRate,
   * frameSize and videoID in that order.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("duration", "frameRate", "frameSize", "videoID")

  /**
   * This adapter is requested for the primitive float type, and the same instance serves both
   * duration and frameRate.
   */
  private val floatAdapter: com.squareup.moshi.JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!,
      emptySet(), "duration")

  private val nullableVideoFrameSizeAdapter: com.squareup.moshi.JsonAdapter<VideoFrameSize> =
      moshi.adapter(VideoFrameSize::class.java, emptySet(), "frameSize")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "videoID")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): PreRenderVideoInfo {
    var duration: Float? = null
    var frameRate: Float? = null
    var frameSize: VideoFrameSize? = null
    var videoID: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Skipping the name and then the value keeps the reader positioned on the next key, so
          // unrecognised fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A literal null throws here and names the field. If the same key appears again, its
          // later value replaces the earlier one.
          duration = floatAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("duration", "duration", reader)
        }
        1 -> {
          frameRate = floatAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("frameRate", "frameRate", reader)
        }
        2 -> {
          frameSize = nullableVideoFrameSizeAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("frameSize", "frameSize", reader)
        }
        3 -> {
          videoID = nullableStringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("videoID", "videoID", reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Each absent key throws a missing-property error. The checks run in parameter order, so if
    // both duration and videoID are missing, the error names duration.
    return PreRenderVideoInfo(
        duration = duration ?: throw com.squareup.moshi.internal.Util.missingProperty("duration", "duration", reader),
        frameRate = frameRate ?: throw com.squareup.moshi.internal.Util.missingProperty("frameRate", "frameRate", reader),
        frameSize = frameSize ?: throw com.squareup.moshi.internal.Util.missingProperty("frameSize", "frameSize", reader),
	videoID = videoID ?: throw com.squareup.moshi.internal.Util.missingProperty("videoID", "videoID", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, `value_`: PreRenderVideoInfo?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    floatAdapter.toJson(writer, `value_`.duration.toFloat())
    writer.name("frameRate")
    floatAdapter.toJson(writer, `value_`.frameRate.toFloat())
    writer.name("frameSize")
    nullableVideoFrameSizeAdapter.toJson(writer, `value_`.frameSize)
    writer.name("videoID")
    nullableStringAdapter.toJson(writer, `value_`.videoID)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PreRenderVideoInfo)".toString()
}
