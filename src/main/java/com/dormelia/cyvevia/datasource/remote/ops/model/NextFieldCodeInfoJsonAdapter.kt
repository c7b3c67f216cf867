/*
 * Converts NextFieldCodeInfo to and from JSON. fieldCode and type are required and non-null, while
 * ids and packInfo may be absent or null and then become null, and unknown keys are skipped.
 * toJson always writes all four keys in declaration order.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class NextFieldCodeInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NextFieldCodeInfo>() {
  /**
   * Indexes 0 to 3 follow this order: fieldCode, ids, packInfo, type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fieldCode", "ids", "packInfo",
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fieldCode")

  private val listAdapter: JsonAdapter<List<IdInfo>?> =
      moshi.adapter(newParameterizedType(List::class.java, IdInfo::class.java), emptySet(), "ids")

  /**
   * Same String type as stringAdapter but held as nullable, because packInfo is read and written
   * without a null check.
   */
  private val stringOptionalAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "packInfo")

  override fun fromJson(reader: JsonReader): NextFieldCodeInfo {
    var fieldCode: String? = null
    var ids: List<IdInfo>? = null
    var packInfo: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fieldCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fieldCode",
            "fieldCode", reader)
        // No null check for ids or packInfo: a JSON null, or a missing key, leaves the value null.
        1 -> ids = listAdapter.fromJson(reader)
        2 -> packInfo = stringOptionalAdapter.fromJson(reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only fieldCode and type are checked here; {"fieldCode":"x","type":"y"} alone yields ids and
    // packInfo both null.
    return NextFieldCodeInfo(
        fieldCode = fieldCode ?: throw missingProperty("fieldCode", "fieldCode", reader),
        ids = ids,
        packInfo = packInfo,
        type = type ?: throw missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NextFieldCodeInfo?) {
    // Null values are refused; wrap this adapter in nullSafe() to allow them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fieldCode")
    stringAdapter.toJson(writer, value.fieldCode)
    writer.name("ids")
    listAdapter.toJson(writer, value.ids)
    writer.name("packInfo")
    stringOptionalAdapter.toJson(writer, value.packInfo)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * 39 is the length of "GeneratedJsonAdapter(NextFieldCodeInfo)": 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NextFieldCodeInfo").append(')')
  }
}
