/*
 * Reads and writes BoundingObserver as a JSON object with the single key sourceEntity. fromJson
 * skips unknown keys, and a repeated key overwrites the earlier value. It fails when the value is
 * null or the key is absent.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [BoundingObserver]
 */
class BoundingObserverJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BoundingObserver>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sourceEntity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "sourceEntity")

  /**
   * The capacity of 38 is the exact length of the text: 21 + 16 + 1.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(")
    append("BoundingObserver")
    append(')')
  }

  override fun fromJson(reader: JsonReader): BoundingObserver {
    var sourceEntity: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for sourceEntity and -1 for any other name, and an unknown name is
      // skipped along with its value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sourceEntity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceEntity",
              "sourceEntity", reader)
        }
      }
    }
    reader.endObject()
    // A missing key is only detected here, after endObject, so the whole object is consumed before
    // missingProperty is thrown.
    return BoundingObserver(
        sourceEntity = sourceEntity ?: throw Util.missingProperty("sourceEntity", "sourceEntity",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BoundingObserver?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sourceEntity")
    stringAdapter.toJson(writer, value_.sourceEntity)
    writer.endObject()
  }
}
