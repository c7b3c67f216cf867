/*
 * Converts AeEngineParameter values to and from JSON objects with the keys name, valueType, value
 * and curve through Moshi. toJson writes all four keys in a fixed order, with curve possibly
 * written as null. fromJson reads keys in any order into local nullable holders, skips unknown
 * keys, and only after the object closes checks that the three required fields were present before
 * building the result.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AeEngineParameterJsonAdapter(moshi: Moshi) : JsonAdapter<AeEngineParameter>() {
  /**
   * The position of each key here is the number selectName returns, so 0 name, 1 valueType, 2
   * value and 3 curve must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "valueType", "value",
      "curve")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, kotlin.collections.emptySet(),
      "valueType")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "curve")

  override fun toJson(writer: JsonWriter, value_: AeEngineParameter?) {
    // A null parameter throws instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("valueType")
    intAdapter.toJson(writer, value_.valueType)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("curve")
    nullableStringAdapter.toJson(writer, value_.curve)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): AeEngineParameter {
    var name: String? = null
    var valueType: Int? = null
    var value__: String? = null
    var curve: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails at once with unexpectedNull, while a key
        // that never appears is caught after the loop by missingProperty.
        0 -> name = stringAdapter.fromJson(reader)
            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)
        1 -> valueType = intAdapter.fromJson(reader)
            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("valueType", "valueType", reader)
        2 -> value__ = stringAdapter.fromJson(reader)
            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("value__", "value", reader)
        // Curve accepts both null and absence, and in either case it stays null.
        3 -> curve = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (name == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader)
    }
    if (valueType == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("valueType", "valueType", reader)
    }
    if (value__ == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("value__", "value", reader)
    }
    return AeEngineParameter(
        name = name,
        valueType = valueType,
        value = value__,
        curve = curve
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(AeEngineParameter)"
}
