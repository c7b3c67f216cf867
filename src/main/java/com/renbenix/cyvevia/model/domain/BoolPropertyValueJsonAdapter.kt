/*
 * Reads and writes BoolPropertyValue with Moshi as a JSON object holding a single "b" boolean,
 * such as {"b":true}.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoolPropertyValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BoolPropertyValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("b")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "b")

  override fun fromJson(reader: JsonReader): BoolPropertyValue {
    var _bool: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "b" and -1 for any other name, whose value is skipped; if "b" is
      // repeated, the last value wins.
      when (reader.selectName(options)) {
        0 -> _bool = booleanAdapter.fromJson(reader) 
                ?: throw Util.unexpectedNull("b", "b", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "b" throws here, after the whole object is read; an explicit null already threw
    // while reading.
    return BoolPropertyValue(
        b = _bool ?: throw Util.missingProperty("b", "b", reader))
  }

  override fun toJson(writer: JsonWriter, value_: BoolPropertyValue?) {
    // Null is rejected rather than written; wrapping the adapter with nullSafe() allows it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("b")
    booleanAdapter.toJson(writer, value_.b)
    writer.endObject()
  }

  /**
   * The capacity 39 equals the length of the fixed string.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(BoolPropertyValue)")
  }
}
