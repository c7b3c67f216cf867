/*
 * Moshi adapter that converts Vector4 to and from a JSON object with float fields x, y, z and w.
 * fromJson reads fields in any order into nullable locals, skips unknown names and constructs the
 * vector after endObject. toJson writes x, y, z, w in that order.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class Vector4JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Vector4>() {
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "z", "w")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "x")

  public override fun fromJson(reader: JsonReader): Vector4 {
    var x: Float? = null
    var y: Float? = null
    var z: Float? = null
    var w: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The returned index is the position in options, so 0 to 3 map to x, y, z, w; an explicit
      // null throws via unexpectedNull and a repeated name keeps its last value.
      when (reader.selectName(options)) {
        0 -> x = floatAdapter.fromJson(reader) ?: throw unexpectedNull("x", "x", reader)
        1 -> y = floatAdapter.fromJson(reader) ?: throw unexpectedNull("y", "y", reader)
        2 -> z = floatAdapter.fromJson(reader) ?: throw unexpectedNull("z", "z", reader)
        3 -> w = floatAdapter.fromJson(reader) ?: throw unexpectedNull("w", "w", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any of the four fields missing from the object throws via missingProperty, naming the absent
    // field.
    return Vector4(
        x = x ?: throw missingProperty("x", "x", reader),
        y = y ?: throw missingProperty("y", "y", reader),
        z = z ?: throw missingProperty("z", "z", reader),
        w = w ?: throw missingProperty("w", "w", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Vector4?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    floatAdapter.toJson(writer, value.x)
    writer.name("y")
    floatAdapter.toJson(writer, value.y)
    writer.name("z")
    floatAdapter.toJson(writer, value.z)
    writer.name("w")
    floatAdapter.toJson(writer, value.w)
    writer.endObject()
  }

  /**
   * The capacity 29 is the exact length of "GeneratedJsonAdapter(Vector4)": 21 + 7 + 1.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Vector4").append(')') }
}
