/*
 * Converts CloudShapeContentBean to and from a JSON object with the keys volume, resourceId and
 * properties, using one Moshi sub-adapter per field. fromJson reads the object once, matches each
 * key against the precomputed options and collects the values in locals. It builds the bean only
 * after the object is closed, so every required field is checked at the end. toJson writes the
 * three fields back in the same order.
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

class CloudShapeContentBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CloudShapeContentBean>() {
  /**
   * selectName returns a key's position in this list, so the branches of the when in fromJson must
   * match this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("volume", "resourceId",
      "properties")

  private val volumeAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
      emptySet(), "volume")

  private val resourceIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "resourceId")

  private val propertiesAdapter: JsonAdapter<List<CloudPropertyBean>> =
      moshi.adapter<List<CloudPropertyBean>>(Types.newParameterizedType(List::class.java,
      CloudPropertyBean::class.java), emptySet(), "properties")

  public override fun fromJson(reader: JsonReader): CloudShapeContentBean {
    var volume: Float? = null
    var resourceId: String? = null
    var properties: List<CloudPropertyBean>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit JSON null throws unexpectedNull
      // at once, while a key that never appears throws missingProperty after the object is read.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          volume = volumeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("volume",
              "volume", reader)
        }
        1 -> {
          resourceId = resourceIdAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("resourceId", "resourceId", reader)
        }
        2 -> {
          properties = propertiesAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("properties", "properties", reader)
        }
      }
    }
    reader.endObject()
    return CloudShapeContentBean(
        volume = volume ?: throw JsonUtil.missingProperty("volume", "volume", reader),
        resourceId = resourceId ?: throw JsonUtil.missingProperty("resourceId", "resourceId", reader),
        properties = properties ?: throw JsonUtil.missingProperty("properties", "properties", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CloudShapeContentBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("volume")
    // The next key, "resourceId", is handed to the helper, and no separate name call comes before
    // the resourceId value.
    CommonHelpers.writeFloatField(value_.volume, volumeAdapter, writer, "resourceId")
    resourceIdAdapter.toJson(writer, value_.resourceId)
    writer.name("properties")
    propertiesAdapter.toJson(writer, value_.properties)
    writer.endObject()
  }

  /**
   * 43 is the label's length: 20 for GeneratedJsonAdapter, 21 for CloudShapeContentBean and 2 for
   * the parentheses.
   */
  public override fun toString(): String = StringBuilderUtils.buildWithCapacity(43,
      "GeneratedJsonAdapter(CloudShapeContentBean)", "toString(...)")
}
