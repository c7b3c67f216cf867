/*
 * Moshi adapter for VideoFrameSize that reads a JSON object with integer fields x and y through
 * Moshi's int adapter, skipping any other names, and writes x then y.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class VideoFrameSizeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoFrameSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "x")

  public override fun fromJson(reader: JsonReader): VideoFrameSize {
    var x: Int? = null
    var y: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 or 1 follows the order of options; a repeated name overwrites the earlier value
      // and an explicit null throws via unexpectedNull.
      when (reader.selectName(options)) {
        0 -> x = intAdapter.fromJson(reader) ?: throw unexpectedNull("x", "x", reader)
        1 -> y = intAdapter.fromJson(reader) ?: throw unexpectedNull("y", "y", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required; a missing one throws via missingProperty after the whole object
    // has been read.
    return VideoFrameSize(
        x = x ?: throw missingProperty("x", "x", reader),
        y = y ?: throw missingProperty("y", "y", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: VideoFrameSize?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    intAdapter.toJson(writer, value.x)
    writer.name("y")
    intAdapter.toJson(writer, value.y)
    writer.endObject()
  }

  /**
   * 36 is the exact length of "GeneratedJsonAdapter(VideoFrameSize)": 21 + 14 + 1.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VideoFrameSize").append(')') }
}
