/*
 * Converts Size to and from a JSON object with two integer keys, x and y. fromJson reads both keys
 * through a shared int adapter and ignores unknown keys. It constructs Size only once both keys
 * have been seen with non-null values. toJson writes x and then y.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class SizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Size>() {
  /**
   * Index 0 maps to x and 1 to y in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "x")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Size").append(')') }

  override fun fromJson(reader: JsonReader): Size {
    // A repeated key keeps its last value; for example, {"x":1,"x":4,"y":2} yields x = 4.
    var x: Int? = null
    var y: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> x = intAdapter.fromJson(reader) ?: throw unexpectedNull("x", "x", reader)
        // An explicit null for either key fails here instead of counting as a missing key.
        1 -> y = intAdapter.fromJson(reader) ?: throw unexpectedNull("y", "y", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in order, so an empty object {} is reported as missing x before y is
    // examined.
    return Size(
        x = x ?: throw missingProperty("x", "x", reader),
        y = y ?: throw missingProperty("y", "y", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Size?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    intAdapter.toJson(writer, value_.x)
    writer.name("y")
    intAdapter.toJson(writer, value_.y)
    writer.endObject()
  }
}
