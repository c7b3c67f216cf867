/*
 * Reads and writes DoublePropertyValue with Moshi as a JSON object holding a single "d" number,
 * such as {"d":0.5}.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DoublePropertyValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DoublePropertyValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("d")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "d")

  override fun fromJson(reader: JsonReader): DoublePropertyValue {
    var _double: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "d" and -1 for any other name, whose value is skipped; if "d" is
      // repeated, the last value wins.
      when (reader.selectName(options)) {
        0 -> _double = doubleAdapter.fromJson(reader) 
                ?: throw Util.unexpectedNull("d", "d", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "d" throws here, after the object closes; an explicit null already threw while
    // reading.
    return DoublePropertyValue(
        d = _double ?: throw Util.missingProperty("d", "d", reader))
  }

  override fun toJson(writer: JsonWriter, value_: DoublePropertyValue?) {
    // Null is rejected rather than written; wrapping the adapter with nullSafe() allows it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("d")
    doubleAdapter.toJson(writer, value_.d)
    writer.endObject()
  }

  /**
   * The capacity 41 equals the length of the fixed string.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(DoublePropertyValue)")
  }
}
