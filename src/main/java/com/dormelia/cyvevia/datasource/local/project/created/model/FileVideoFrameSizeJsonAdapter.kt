/*
 * Reads and writes FileVideoFrameSize as a JSON object with the required integer keys x and y.
 * fromJson ignores other keys and throws if either value is null or missing. toJson writes x and
 * then y.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class FileVideoFrameSizeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileVideoFrameSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

  /**
   * One Int adapter serves both x and y; the name x passed here is only the first.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "x")

  /**
   * 40 = 21 + 18 + 1 characters of GeneratedJsonAdapter(FileVideoFrameSize).
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FileVideoFrameSize").append(')') }

  override fun fromJson(reader: JsonReader): FileVideoFrameSize {
    var x: Int? = null
    var y: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          x = intAdapter.fromJson(reader)
          if (x == null) {
              throw Util.unexpectedNull("x", "x", reader)
          }
        }
        1 -> {
          y = intAdapter.fromJson(reader)
          if (y == null) {
              throw Util.unexpectedNull("y", "y", reader)
          }
        }
      }
    }
    reader.endObject()
    // Example: {"x":1920} reads x as 1920, leaves y null, and throws missingProperty for y here.
    return FileVideoFrameSize(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: FileVideoFrameSize?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both fields are non-null Ints, so output always has both keys.
    writer.beginObject()
    writer.name("x")
    intAdapter.toJson(writer, value.x)
    writer.name("y")
    intAdapter.toJson(writer, value.y)
    writer.endObject()
  }
}
