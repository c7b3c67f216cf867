/*
 * Reads and writes Color with Moshi as a JSON object with float fields "r", "g", "b" and "a". One
 * float adapter serves all four channels. Reading accepts the keys in any order and skips unknown
 * ones, while writing always emits r, g, b and a in that order.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ColorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Color>() {
  private val options: JsonReader.Options = JsonReader.Options.of("r", "g", "b", "a")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "r")

  override fun fromJson(reader: JsonReader): Color {
    var _red: Float? = null
    var _green: Float? = null
    var _blue: Float? = null
    var _alpha: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order given to Options.of, so 0 is r and 3 is a; -1 marks an unknown
      // name such as "x", whose value is skipped.
      when (reader.selectName(options)) {
        0 -> _red = floatAdapter.fromJson(reader) 
                ?: throw Util.unexpectedNull("r", "r", reader)
        1 -> _green = floatAdapter.fromJson(reader) 
                ?: throw Util.unexpectedNull("g", "g", reader)
        2 -> _blue = floatAdapter.fromJson(reader) 
                ?: throw Util.unexpectedNull("b", "b", reader)
        3 -> _alpha = floatAdapter.fromJson(reader) 
                ?: throw Util.unexpectedNull("a", "a", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing channels are checked in r, g, b, a order, so an object holding only "a" is reported
    // as missing "r".
    return Color(
        r = _red ?: throw Util.missingProperty("r", "r", reader),
        g = _green ?: throw Util.missingProperty("g", "g", reader),
        b = _blue ?: throw Util.missingProperty("b", "b", reader),
        a = _alpha ?: throw Util.missingProperty("a", "a", reader))
  }

  override fun toJson(writer: JsonWriter, value_: Color?) {
    // Null is rejected rather than written; wrapping the adapter with nullSafe() allows it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("r")
    floatAdapter.toJson(writer, value_.r)
    writer.name("g")
    floatAdapter.toJson(writer, value_.g)
    writer.name("b")
    floatAdapter.toJson(writer, value_.b)
    writer.name("a")
    floatAdapter.toJson(writer, value_.a)
    writer.endObject()
  }

  /**
   * The capacity 27 equals the length of the fixed string.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(Color)")
  }
}
