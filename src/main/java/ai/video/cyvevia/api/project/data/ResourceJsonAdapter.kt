/*
 * Converts between JSON objects and Resource values for Moshi. fromJson reads the keys name, size,
 * etag, type and status into locals and then builds a Resource from them. toJson writes the same
 * five keys back in that fixed order. A field whose key is absent or holds null stays null. The
 * value adapters are fetched once from the Moshi instance at construction, and both directions
 * share them.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResourceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Resource>() {
  /**
   * The position of each key here is the number selectName returns, so this order must match the
   * when branches in fromJson: name is 0 and status is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "size", "etag", "type",
      "status")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "size")

  override fun fromJson(reader: JsonReader): Resource {
    var name: String? = null
    var size: Int? = null
    var etag: String? = null
    var type: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // -1 means the key is not in options. Both the key and its value must be consumed, or
          // the next selectName would land on the unread value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = stringAdapter.fromJson(reader)
        1 -> size = intAdapter.fromJson(reader)
        2 -> etag = stringAdapter.fromJson(reader)
        3 -> type = stringAdapter.fromJson(reader)
        4 -> status = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return Resource(
      name = name,
      size = size,
      etag = etag,
      type = type,
      status = status
    )
  }

  override fun toJson(writer: JsonWriter, value: Resource?) {
    if (value == null) {
      // This adapter cannot write a null Resource, so a caller that needs a JSON null must wrap it
      // with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("size")
    intAdapter.toJson(writer, value.size)
    writer.name("etag")
    stringAdapter.toJson(writer, value.etag)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Resource").append(')') }
}
