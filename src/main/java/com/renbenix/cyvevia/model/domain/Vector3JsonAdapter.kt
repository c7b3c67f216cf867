/*
 * Moshi adapter that reads and writes Vector3 as a JSON object with float fields x, y and z.
 * fromJson collects each field into a nullable local while walking the object, then builds the
 * vector only after endObject, so every field must be present. toJson writes the three names in
 * fixed order through Moshi's float adapter.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class Vector3JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Vector3>() {
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "z")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "x")

  public override fun fromJson(reader: JsonReader): Vector3 {
    var x: Float? = null
    var y: Float? = null
    var z: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the name in options, so the order of options must match
      // these branches; -1 marks an unrecognised name, and a repeated name overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> x = floatAdapter.fromJson(reader) ?: throw unexpectedNull("x", "x", reader)
        1 -> y = floatAdapter.fromJson(reader) ?: throw unexpectedNull("y", "y", reader)
        2 -> z = floatAdapter.fromJson(reader) ?: throw unexpectedNull("z", "z", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field absent from the object throws via missingProperty, while an explicit JSON null has
    // already thrown via unexpectedNull above.
    return Vector3(
        x = x ?: throw missingProperty("x", "x", reader),
        y = y ?: throw missingProperty("y", "y", reader),
        z = z ?: throw missingProperty("z", "z", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Vector3?) {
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
    writer.endObject()
  }

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Vector3").append(')') }
}
