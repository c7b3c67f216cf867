/*
 * Converts UnityOutputFrameSize to and from a JSON object with integer "width" and "height" keys.
 * Both values go into nullable locals during one pass over the object. The result is built only
 * once both are present. toJson always writes width, then height.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnityOutputFrameSizeJsonAdapter(moshi: Moshi) : JsonAdapter<UnityOutputFrameSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

  /**
   * One Int adapter serves both keys. The "width" passed here is only the field label for the
   * lookup and does not filter anything.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "width")

  override fun fromJson(reader: JsonReader): UnityOutputFrameSize {
    var width: Int? = null
    var height: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        1 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"width":1080} this throws missingProperty for height. Unknown keys such as "depth" are
    // skipped and do not change the result.
    return UnityOutputFrameSize(
      width = width ?: throw Util.missingProperty("width", "width", reader),
      height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UnityOutputFrameSize?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UnityOutputFrameSize)"
}
