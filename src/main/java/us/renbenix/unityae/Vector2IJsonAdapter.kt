/*
 * Reads and writes Vector2I as a JSON object keyed "x" and "y", using one Int adapter from the
 * Moshi instance for both fields. Keys may come in any order, and unknown keys are skipped. Both
 * coordinates must be present and non-null, or the read throws. Output always lists x before y.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Vector2IJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Vector2I>() {
  /**
   * Indices 0 and 1 from selectName select the x and y branches in fromJson; -1 marks a key not in
   * this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

  /**
   * This one adapter decodes both coordinates; "x" is only the name passed at lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "x")

  override fun toString(): String = "GeneratedJsonAdapter(${"Vector2I"})"

  override fun fromJson(reader: JsonReader): Vector2I {
    var x: Int? = null
    var y: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null x is rejected here; only an absent x is reported after the loop.
        0 -> x = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x",
            reader)
        1 -> y = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown key's value entirely, including any nesting, so that hasNext sees
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"x":3,"y":-4} gives Vector2I(3, -4), and {"y":1} throws missingProperty for x.
    return Vector2I(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Vector2I?) {
    if (value_ == null) {
      // Non-null input only; nullSafe handles null by emitting JSON null.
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
