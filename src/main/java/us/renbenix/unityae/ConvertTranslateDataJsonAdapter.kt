/*
 * Reads and writes ConvertTranslateData as a JSON object with the keys sourceEntity and translate.
 * The translate value is delegated to whatever adapter the Moshi instance supplies for Vector2F.
 * Both keys are required: a JSON null throws unexpectedNull while reading, and an absent key
 * throws missingProperty after the object ends.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ConvertTranslateData]
 */
class ConvertTranslateDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConvertTranslateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sourceEntity", "translate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "sourceEntity")

  /**
   * The Vector2F adapter is resolved once from the Moshi instance at construction, so that type
   * must be adaptable by then or construction fails.
   */
  private val vector2FAdapter: JsonAdapter<Vector2F> = moshi.adapter<Vector2F>(Vector2F::class.java,
      emptySet(), "translate")

  /**
   * The capacity of 42 is the exact length of the text: 21 + 20 + 1.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(")
    append("ConvertTranslateData")
    append(')')
  }

  override fun fromJson(reader: JsonReader): ConvertTranslateData {
    var sourceEntity: String? = null
    var translate: Vector2F? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order. Unknown names return -1 and are skipped, and a repeated key
      // keeps its last value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> sourceEntity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceEntity",
            "sourceEntity", reader)
        1 -> translate = vector2FAdapter.fromJson(reader) ?: throw Util.unexpectedNull("translate",
            "translate", reader)
      }
    }
    reader.endObject()
    // When both keys are missing, the sourceEntity check runs first, so the error names
    // sourceEntity.
    return ConvertTranslateData(
        sourceEntity = sourceEntity ?: throw Util.missingProperty("sourceEntity", "sourceEntity",
            reader),
        translate = translate ?: throw Util.missingProperty("translate", "translate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConvertTranslateData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sourceEntity")
    stringAdapter.toJson(writer, value_.sourceEntity)
    writer.name("translate")
    // The order of writing matches the order in the options list.
    vector2FAdapter.toJson(writer, value_.translate)
    writer.endObject()
  }
}
