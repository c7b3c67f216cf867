/*
 * Converts UnityOutputSize to and from a JSON object with required integer "width" and "height"
 * keys, following the same steps as UnityOutputFrameSizeJsonAdapter. Values go into nullable
 * locals so that a missing key can be told apart from a present one.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnityOutputSizeJsonAdapter(moshi: Moshi) : JsonAdapter<UnityOutputSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "width")

  override fun fromJson(reader: JsonReader): UnityOutputSize {
    var width: Int? = null
    var height: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for either dimension throws unexpectedNull at once, as in
        // {"width":null,"height":720}.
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
    // {"height":720,"width":1280} still gives width 1280 and height 720, because keys are matched
    // by name and not by position.
    return UnityOutputSize(
      width = width ?: throw Util.missingProperty("width", "width", reader),
      height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UnityOutputSize?) {
    // Null input throws here, so wrap the adapter with nullSafe() to allow it.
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

  override fun toString(): String = "GeneratedJsonAdapter(UnityOutputSize)"
}
