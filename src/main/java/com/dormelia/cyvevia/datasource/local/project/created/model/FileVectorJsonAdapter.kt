/*
 * Reads and writes FileVector as a JSON object with the keys key and parameters. key must be
 * present and non-null, or fromJson throws. parameters may be absent or null, and both give null,
 * so the constructor is always called directly.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class FileVectorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileVector>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "parameters")

  private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  /**
   * Parameterized as List<FileProperty> so Moshi finds the element adapter.
   */
  private val parametersAdapter: JsonAdapter<List<FileProperty>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FileProperty::class.java),
      emptySet(), "parameters")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FileVector").append(')') }

  override fun fromJson(reader: JsonReader): FileVector {
    var key: String? = null
    var parameters: List<FileProperty>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          key = keyAdapter.fromJson(reader)
          // A present null throws unexpectedNull here; an absent key reaches the missingProperty
          // check in the constructor call below.
          if (key == null) {
              throw Util.unexpectedNull("key", "key", reader)
          }
        }
        1 -> parameters = parametersAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return FileVector(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        parameters = parameters,
    )
  }

  override fun toJson(writer: JsonWriter, value: FileVector?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Example: FileVector("k", null) is written with both names, and whether parameters: null
    // appears depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("key")
    keyAdapter.toJson(writer, value.key)
    writer.name("parameters")
    parametersAdapter.toJson(writer, value.parameters)
    writer.endObject()
  }
}
