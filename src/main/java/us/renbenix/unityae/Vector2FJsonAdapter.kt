/*
 * Maps Vector2F to and from a JSON object keyed "x" and "y". fromJson accepts the keys in any
 * order and skips unknown keys together with their values. It throws if either key is missing or
 * null. toJson writes x and then y. A single float adapter taken from the Moshi instance serves
 * both fields.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Vector2FJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Vector2F>() {
  /**
   * selectName returns 0 for "x", 1 for "y" and -1 for any other key, and these numbers drive the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

  /**
   * Serves y as well as x, even though it is requested with the name "x".
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "x")

  override fun toString(): String = "GeneratedJsonAdapter(${"Vector2F"})"

  override fun fromJson(reader: JsonReader): Vector2F {
    var x: Float? = null
    var y: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so the loop resumes at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"y":2,"x":1,"k":[0]} yields Vector2F(1.0, 2.0), while {"x":1} throws for y.
    return Vector2F(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Vector2F?) {
    if (value_ == null) {
      // Null is refused; wrap the adapter with nullSafe to write JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    floatAdapter.toJson(writer, value_.x)
    writer.name("y")
    floatAdapter.toJson(writer, value_.y)
    writer.endObject()
  }
}
