/*
 * Reads and writes StringPropertyValue as a one-key JSON object {"s": text}, with the string
 * itself handled by Moshi's String adapter. Keys other than s are skipped on read.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class StringPropertyValueJsonAdapter(moshi: Moshi) : JsonAdapter<StringPropertyValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("s") //$NON-NLS-1$

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "s")//$NON-NLS-1$

  override fun toString(): String =
          "GeneratedJsonAdapter(StringPropertyValue)" //$NON-NLS-1$

  /**
   * A null s throws unexpectedNull and an absent s throws missingProperty, so every value read
   * back has real text. If s is repeated, the last one is kept.
   */
  override fun fromJson(reader: JsonReader): StringPropertyValue {
    var s: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          s = stringAdapter.fromJson(reader) ?:
                  throw unexpectedNull("s", "s", reader) //$NON-NLS-1$ //$NON-NLS-2$
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = StringPropertyValue(
      s = s ?:
      throw missingProperty("s", "s", reader)       //$NON-NLS-1$ //$NON-NLS-2$
    )

    return result
  }

  /**
   * Rejects a null value before any JSON is written.
   */
  override fun toJson(writer: JsonWriter, value_: StringPropertyValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("s")//$NON-NLS-1$
    // Goes through text because s is private to StringPropertyValue.
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
