/*
 * Reads and writes EffectFileInfo as a JSON object with string fields name and url, both required.
 * fromJson skips unknown keys, lets a repeated key overwrite the earlier value and rejects a null
 * result at once. toJson writes name, then url.
 */
package com.renbenix.cyvevia.model.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

internal class EffectFileInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EffectFileInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  /**
   * 36 is the exact length of GeneratedJsonAdapter(EffectFileInfo).
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EffectFileInfo").append(')') }

  override fun fromJson(reader: JsonReader): EffectFileInfo {
    var name: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name",
            reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("url", "url",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object is consumed. With both keys absent, the
    // error names name, because name is evaluated first.
    return EffectFileInfo(
        name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
        url = url ?: throw JsonUtil.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EffectFileInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
