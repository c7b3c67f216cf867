/*
 * Reads and writes IdInfo as a two-key JSON object, requiring both id and version, skipping
 * unknown keys and refusing a null value on write.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class IdInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdInfo>() {
  /**
   * Index 0 is "id" and 1 is "version", matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): IdInfo {
    var id: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key present with JSON null throws via unexpectedNull; a duplicate key keeps the later
      // string.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
                reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Either key missing from the object throws via missingProperty; for example {"id":"a"} fails
    // naming version.
    return IdInfo(
        id = id ?: throw missingProperty("id", "id", reader),
        version = version ?: throw missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IdInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  /**
   * 28 equals the length of "GeneratedJsonAdapter(IdInfo)": 21 + 6 + 1.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("IdInfo").append(')')
  }
}
