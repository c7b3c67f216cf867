/*
 * Reads and writes Vector2 as a JSON object with float keys x and y, the same shape that
 * Vector2.serialize produces. Keys may arrive in any order and unknown ones are skipped. The
 * vector is built only after endObject, once both axes are known.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class Vector2JsonAdapter(moshi: Moshi) : JsonAdapter<Vector2>() {
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y") //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * One Float adapter serves both axes; the "x" argument is only the field name handed to Moshi.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "x")//$NON-NLS-1$

  override fun toString(): String =
          "GeneratedJsonAdapter(Vector2)" //$NON-NLS-1$

  override fun fromJson(reader: JsonReader): Vector2 {
    var x: Float? = null
    var y: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          x = floatAdapter.fromJson(reader) ?:
                  throw unexpectedNull("x", "x", reader) //$NON-NLS-1$ //$NON-NLS-2$
        }
        1 -> {
          y = floatAdapter.fromJson(reader) ?:
                  throw unexpectedNull("y", "y", reader) //$NON-NLS-1$ //$NON-NLS-2$
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent axis throws missingProperty and a null one throws unexpectedNull, so {"x":1} fails
    // instead of setting y to 0.
    val result = Vector2(
      x = x ?:
          throw missingProperty("x", "x", reader), //$NON-NLS-1$ //$NON-NLS-2$
      y = y ?: throw missingProperty("y", "y", reader)   //$NON-NLS-1$ //$NON-NLS-2$
    )

    return result
  }

  override fun toJson(writer: JsonWriter, value_: Vector2?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")//$NON-NLS-1$
    floatAdapter.toJson(writer, value_.x)
    writer.name("y")//$NON-NLS-1$
    floatAdapter.toJson(writer, value_.y)
    writer.endObject()
  }
}
