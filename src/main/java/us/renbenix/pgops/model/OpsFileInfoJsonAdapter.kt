/*
 * Converts OpsFileInfo to and from a JSON object with the four required keys expire, ext, size and
 * url. fromJson reads each key into a nullable local as it streams through the object, then builds
 * the model once the object is closed. toJson writes the same four keys in a fixed order. One Int
 * adapter and one String adapter, both taken from the Moshi instance at construction, serve every
 * field of their type.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class OpsFileInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OpsFileInfo>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson must keep
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expire", "ext", "size", "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "expire")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ext")

  /**
   * The capacity 33 is the exact length of GeneratedJsonAdapter(OpsFileInfo): 21 + 11 + 1
   * characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OpsFileInfo").append(')') }

  override fun fromJson(reader: JsonReader): OpsFileInfo {

    var expire: Int? = null
    var ext: String? = null
    var size: Int? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value fails here, and a repeated key overwrites
        // the earlier value.
        0 -> expire = intAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("expire", "expire", reader)
        1 -> ext = stringAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("ext", "ext", reader)
        2 -> size = intAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("size", "size", reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared are reported only after the whole object is consumed, and the error
    // names the first missing one in argument order.
    return OpsFileInfo(
        expire = expire ?: throw throw JsonUtil.missingProperty("expire", "expire", reader),
        ext = ext ?: throw throw JsonUtil.missingProperty("ext", "ext", reader),
        size = size ?: throw throw JsonUtil.missingProperty("size", "size", reader),
        url = url ?: throw throw JsonUtil.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpsFileInfo?) {
    // A null value is refused rather than written as JSON null, and wrapping the adapter with
    // nullSafe handles null before this point.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expire")
    intAdapter.toJson(writer, value_.expire)
    writer.name("ext")
    stringAdapter.toJson(writer, value_.ext)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
