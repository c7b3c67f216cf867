/*
 * Reads and writes OpsIcon as a JSON object. width and height are optional: an absent key or a
 * JSON null leaves them null, while url, expire and ext must be present and non-null. Parsing
 * collects values into nullable locals while streaming through the object and builds the model
 * after endObject. Writing emits all five keys in declaration order.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class OpsIconJsonAdapter(moshi: Moshi) : JsonAdapter<OpsIcon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "url",
      "expire", "ext")

  /**
   * Requesting the boxed Integer type gives Moshi's null-tolerant adapter, so width and height can
   * be read and written as null, unlike intAdapter below.
   */
  private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "expire")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("OpsIcon").append(')') }

  override fun fromJson(reader: JsonReader): OpsIcon {

    var width: Int? = null
    var height: Int? = null
    var url: String? = null
    var expire: Int? = null
    var ext: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so a missing width and an explicit null both end as null.
        0 -> width = nullableIntAdapter.fromJson(reader)
        1 -> height = nullableIntAdapter.fromJson(reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("url", "url", reader)
        3 -> expire = intAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("expire", "expire", reader)
        4 -> ext = stringAdapter.fromJson(reader) ?: throw throw JsonUtil.unexpectedNull("ext", "ext", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only url, expire and ext can raise a missing-property error; width and height pass through
    // as they are.
    return OpsIcon(
        width = width,
        height = height,
        url = url ?: throw throw JsonUtil.missingProperty("url", "url", reader),
        expire = expire ?: throw throw JsonUtil.missingProperty("expire", "expire", reader),
        ext = ext ?: throw throw JsonUtil.missingProperty("ext", "ext", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpsIcon?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    // A null width is passed to the writer as null, and whether the key then appears in the output
    // depends on the writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("expire")
    intAdapter.toJson(writer, value_.expire)
    writer.name("ext")
    stringAdapter.toJson(writer, value_.ext)
    writer.endObject()
  }
}
