/*
 * Moshi adapter that converts Vector4F to and from a JSON object with float fields x, y, z and w.
 * Writing emits all four fields in that order. Reading accepts them in any order, skips unknown
 * keys and requires every field.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Vector4FJsonAdapter(moshi: Moshi) : JsonAdapter<Vector4F?>() {
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "z", "w")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "x")

  override fun toJson(writer: JsonWriter, value: Vector4F?) {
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

  override fun fromJson(reader: JsonReader): Vector4F {
    var x: Float? = null
    var y: Float? = null
    var z: Float? = null
    var w: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, so 0 to 3 map to x, y, z and w and -1
      // means unknown. If a key repeats, its last value wins.
      when (reader.selectName(options)) {
        0 -> x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y =
            floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        2 -> z =
            floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("z", "z", reader)
        3 -> w =
            floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("w", "w", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null throws unexpectedNull above, while an absent key throws missingProperty
    // here, e.g. {"x":1,"y":2,"z":3} fails on w.
    return Vector4F(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader),
        z = z ?: throw Util.missingProperty("z", "z", reader),
        w = w ?: throw Util.missingProperty("w", "w", reader)
    )
  }

  override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(Vector4F)") }
}
