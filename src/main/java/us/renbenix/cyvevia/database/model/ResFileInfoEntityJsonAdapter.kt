/*
 * Converts ResFileInfoEntity to and from a JSON object with the keys url and fileExtension, both
 * required non-null strings. Because neither property has a default, fromJson needs no bit mask or
 * reflective constructor: it reads keys in any order, skips unknown ones and calls the constructor
 * once the object ends. toJson writes both keys in declaration order.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [ResFileInfoEntity]
 */
internal class ResFileInfoEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResFileInfoEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "fileExtension")

  /**
   * One String adapter serves both keys, since they share type and annotations.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "url")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ResFileInfoEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): ResFileInfoEntity {
    var url: String? = null
    var fileExtension: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        1 -> {
          fileExtension = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fileExtension", "fileExtension", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws here, after endObject; a key present with JSON null already threw
    // inside the loop. A repeated key keeps its last value.
    return ResFileInfoEntity(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        fileExtension = fileExtension ?: throw Util.missingProperty("fileExtension",
            "fileExtension", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResFileInfoEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("fileExtension")
    stringAdapter.toJson(writer, value_.fileExtension)
    writer.endObject()
  }
}
