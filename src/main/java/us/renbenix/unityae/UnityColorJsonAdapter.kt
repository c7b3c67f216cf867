/*
 * Converts UnityColor to and from a JSON object with the float fields r, g, b and a, using one
 * shared Float adapter for all four. fromJson matches each name against a prebuilt options list
 * and fills nullable locals. It builds the color only after the object closes, so the order of
 * fields in the input does not matter. toJson always writes the fields in r, g, b, a order. Moshi
 * finds this class through its name and its constructor that takes Moshi.
 */
package us.renbenix.unityae

import json.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UnityColorJsonAdapter(moshi: Moshi) : JsonAdapter<UnityColor>() {
  /**
   * selectName returns the index in this list, from 0 for r to 3 for a, or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("r", "g", "b", "a")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!,
      emptySet(), "r")

  /**
   * Gives "GeneratedJsonAdapter(UnityColor)"; the 32 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter").append('(').append("UnityColor").append(')')
  }

  /**
   * A null value throws at once. A key repeated in the input keeps its last value. A missing key
   * throws only after endObject.
   */
  override fun fromJson(reader: JsonReader): UnityColor {
    var r: Float? = null
    var g: Float? = null
    var b: Float? = null
    var a: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> r = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("r",
            "r", reader)
        1 -> g = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("g",
            "g", reader)
        2 -> b = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("b",
            "b", reader)
        3 -> a = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("a",
            "a", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnityColor(
        r = r ?: throw JsonUtil.missingProperty("r", "r", reader),
        g = g ?: throw JsonUtil.missingProperty("g", "g", reader),
        b = b ?: throw JsonUtil.missingProperty("b", "b", reader),
        a = a ?: throw JsonUtil.missingProperty("a", "a", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnityColor?) {
    if (value_ == null) {
      // A null color is rejected here rather than written as JSON null; wrapping the adapter with
      // nullSafe() adds that handling.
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
}
