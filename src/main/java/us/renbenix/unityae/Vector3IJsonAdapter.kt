/*
 * Reads and writes Vector3I as a JSON object keyed "x", "y" and "z", with one Int adapter from the
 * Moshi instance handling all three. Keys may appear in any order, and unrecognised keys are
 * skipped along with their values. Every component must be present and non-null, or fromJson
 * throws. toJson always emits x, then y, then z.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Vector3IJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Vector3I>() {
  /**
   * selectName maps "x", "y" and "z" to 0, 1 and 2 for the branches in fromJson, and any other key
   * to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "z")

  /**
   * A single Int adapter decodes and encodes all three coordinates.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "x")

  override fun toString(): String = "GeneratedJsonAdapter(${"Vector3I"})"

  override fun fromJson(reader: JsonReader): Vector3I {
    var x: Int? = null
    var y: Int? = null
    var z: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> x = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x",
            reader)
        1 -> y = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y",
            reader)
        // Null values throw immediately with the field name; missing keys are caught only after
        // endObject.
        2 -> z = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("z", "z",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops the whole unknown value, including nested structures, before the next hasNext
          // check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"x":0,"y":5,"z":-2,"extra":true} yields Vector3I(0, 5, -2); {"x":0,"y":5}
    // throws for z.
    return Vector3I(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader),
        z = z ?: throw Util.missingProperty("z", "z", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Vector3I?) {
    if (value_ == null) {
      // Null input throws; wrap with nullSafe to emit JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    intAdapter.toJson(writer, value_.x)
    writer.name("y")
    intAdapter.toJson(writer, value_.y)
    writer.name("z")
    intAdapter.toJson(writer, value_.z)
    writer.endObject()
  }
}
