/*
 * Converts CloudTrackBean to and from a JSON object with the keys enable, guid, type and layers.
 * fromJson reads the keys in any order into locals, skips unknown ones and builds the track once
 * the object closes. enable, guid and type are required, while layers may be absent or null.
 * toJson writes the four fields in declaration order and passes the next key name to the
 * CommonHelpers call that writes each preceding primitive.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import app.render2.StringBuilderUtils
import app.util.CommonHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class CloudTrackBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CloudTrackBean>() {
  /**
   * Each name's position here is the index matched in the when of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "guid", "type", "layers")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "enable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "guid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "type")

  private val listAdapter: JsonAdapter<List<CloudLayerBean>> =
      moshi.adapter<List<CloudLayerBean>>(Types.newParameterizedType(List::class.java, CloudLayerBean::class.java),
      emptySet(), "layers")

  public override fun fromJson(reader: JsonReader): CloudTrackBean {
    var enable: Boolean? = null
    var guid: String? = null
    var type: Int? = null
    var layers: List<CloudLayerBean>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit null for enable, guid or type throws unexpectedNull at once. A missing key
      // throws missingProperty only after the whole object is read.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          enable = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("enable",
              "enable", reader)
        }
        1 -> {
          guid = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("guid", "guid",
              reader)
        }
        2 -> {
          type = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type",
              reader)
        }
        // layers is nullable, so neither an explicit null nor a missing key is an error; both
        // leave it null.
        3 -> layers = listAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return CloudTrackBean(
        enable = enable ?: throw JsonUtil.missingProperty("enable", "enable", reader),
        guid = guid ?: throw JsonUtil.missingProperty("guid", "guid", reader),
        type = type ?: throw JsonUtil.missingProperty("type", "type", reader),
        layers = layers
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CloudTrackBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    CommonHelpers.writeNamedBoolean(value_.enable, booleanAdapter, writer, "guid")
    stringAdapter.toJson(writer, value_.guid)
    writer.name("type")
    CommonHelpers.writeIntField(value_.type, intAdapter, writer, "layers")
    listAdapter.toJson(writer, value_.layers)
    writer.endObject()
  }

  /**
   * 36 is the label's length: 20 + 1 + 14 + 1.
   */
  public override fun toString(): String = StringBuilderUtils.buildWithCapacity(36,
      "GeneratedJsonAdapter(CloudTrackBean)", "toString(...)")
}
