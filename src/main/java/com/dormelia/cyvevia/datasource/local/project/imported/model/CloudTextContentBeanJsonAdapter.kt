/*
 * Converts CloudTextContentBean to and from JSON, where textAnimationPackageArray is the only
 * optional key and the other four are required. fromJson collects values in locals while an int
 * bitmask records whether that optional key was seen. If it was, the primary constructor is called
 * directly. Otherwise Kotlin's synthetic defaults constructor is looked up by reflection, cached
 * and invoked with the mask, so the parameter takes its declared default. fontId and fontName
 * share one String adapter.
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
import java.lang.reflect.Constructor

class CloudTextContentBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CloudTextContentBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("volume", "fontId", "fontName",
      "textAnimationPackageArray", "properties")

  private val volumeAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
      emptySet(), "volume")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "fontId")

  private val listAdapter: JsonAdapter<List<Any>> = moshi.adapter<List<Any>>(Types.newParameterizedType(List::class.java,
      Any::class.java), emptySet(), "textAnimationPackageArray")

  private val propertiesAdapter: JsonAdapter<List<CloudPropertyBean>> =
      moshi.adapter<List<CloudPropertyBean>>(Types.newParameterizedType(List::class.java,
      CloudPropertyBean::class.java), emptySet(), "properties")

  @Volatile
  private var cachedConstructor: Constructor<CloudTextContentBean>? = null

  public override fun fromJson(reader: JsonReader): CloudTextContentBean {
    var volume: Float? = null
    var fontId: String? = null
    var fontName: String? = null
    var textAnimationPackageArray: List<Any>? = null
    var properties: List<CloudPropertyBean>? = null
    // Starts with all 32 bits set. A set bit asks the defaults constructor to use that parameter's
    // default, and bits for parameters without defaults are not consulted. Only bit 3, for the
    // fourth parameter, is ever cleared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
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
          fontId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fontId",
              "fontId", reader)
        }
        2 -> {
          fontName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fontName",
              "fontName", reader)
        }
        3 -> {
          // There is no null check here: an explicit JSON null is accepted and still counts as
          // present, which gives the same null as the default.
          textAnimationPackageArray = listAdapter.fromJson(reader)
          // 0x8.inv() is 0xFFFFFFF7, so -1 and 0xFFFFFFF7 clears bit 3 only.
          mask = mask and 0x8.inv()
        }
        4 -> {
          properties = propertiesAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("properties", "properties", reader)
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF7 as an Int is -9, which is the mask's value once bit 3 is cleared. Any other value
    // means the key never appeared.
    if (mask == 0xfffffff7.toInt()) {
      // All parameters with defaults were present, we can call the constructor directly.
      return CloudTextContentBean(
          volume = volume ?: throw JsonUtil.missingProperty("volume", "volume", reader),
          fontId = fontId ?: throw JsonUtil.missingProperty("fontId", "fontId", reader),
          fontName = fontName ?: throw JsonUtil.missingProperty("fontName", "fontName", reader),
          textAnimationPackageArray = textAnimationPackageArray,
          properties = properties ?: throw JsonUtil.missingProperty("properties", "properties", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<CloudTextContentBean> = this.cachedConstructor ?:
        CloudTextContentBean::class.java.getDeclaredConstructor(Float::class.java, String::class.java,
        String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    // The arguments follow the constructor's declared order, then the mask, then null for the
    // marker parameter. Required fields still throw missingProperty before the call.
    return localConstructor.newInstance(
        volume ?: throw JsonUtil.missingProperty("volume", "volume", reader),
        fontId ?: throw JsonUtil.missingProperty("fontId", "fontId", reader),
        fontName ?: throw JsonUtil.missingProperty("fontName", "fontName", reader),
        textAnimationPackageArray,
        properties ?: throw JsonUtil.missingProperty("properties", "properties", reader),
        mask,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CloudTextContentBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("volume")
    // The key "fontId" is handed to the helper along with volume, and no separate name call comes
    // before the fontId value.
    CommonHelpers.writeFloatField(value_.volume, volumeAdapter, writer, "fontId")
    stringAdapter.toJson(writer, value_.fontId)
    writer.name("fontName")
    stringAdapter.toJson(writer, value_.fontName)
    writer.name("textAnimationPackageArray")
    listAdapter.toJson(writer, value_.textAnimationPackageArray)
    writer.name("properties")
    propertiesAdapter.toJson(writer, value_.properties)
    writer.endObject()
  }

  /**
   * 42 is the label's length: 20 + 1 + 20 + 1.
   */
  public override fun toString(): String = StringBuilderUtils.buildWithCapacity(42,
      "GeneratedJsonAdapter(CloudTextContentBean)", "toString(...)")
}
