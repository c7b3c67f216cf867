/*
 * Serializes Vector3F as a JSON object with keys "x", "y" and "z". fromJson fills three nullable
 * locals in whatever order the keys arrive and skips any other key with its value. It builds the
 * vector only after the object closes, throwing if any component is absent or null. toJson writes
 * x, y and z in that order through one shared float adapter.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Vector3FJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Vector3F>() {
  /**
   * List order fixes the selectName results: "x" is 0, "y" is 1, "z" is 2, and unknown keys are
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "z")

  /**
   * Requested with the name "x", but reused for y and z as well.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "x")

  override fun toString(): String = "GeneratedJsonAdapter(${"Vector3F"})"

  override fun fromJson(reader: JsonReader): Vector3F {
    var x: Float? = null
    var y: Float? = null
    var z: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        // A repeated key overwrites the earlier value, so the last occurrence is the one kept.
        2 -> z = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("z", "z", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"z":3,"x":1,"y":2} gives Vector3F(1.0, 2.0, 3.0); omitting z throws
    // missingProperty for z.
    return Vector3F(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader),
        z = z ?: throw Util.missingProperty("z", "z", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Vector3F?) {
    if (value_ == null) {
      // Refuses null; the nullSafe wrapper is the way to write JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    floatAdapter.toJson(writer, value_.x)
    writer.name("y")
    floatAdapter.toJson(writer, value_.y)
    writer.name("z")
    floatAdapter.toJson(writer, value_.z)
    writer.endObject()
  }
}
