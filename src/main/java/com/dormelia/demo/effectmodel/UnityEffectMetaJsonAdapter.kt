/*
 * Reads and writes UnityEffectMeta as a JSON object of twelve keys. The constructor obtains one
 * adapter per key from Moshi, except v, which reuses packageKeyAdapter. fromJson stores each value
 * in a local as keys arrive in any order and rejects an explicit null for the six required keys
 * immediately. It skips unknown keys, and after the closing brace it rejects any required key that
 * never appeared. toJson writes all twelve keys in the declared order.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class UnityEffectMetaJsonAdapter(moshi: Moshi) : JsonAdapter<UnityEffectMeta>() {
  /**
   * selectName returns the index of the matched string, so these positions must line up with the
   * numbered branches in fromJson; v sits at index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("packageKey", "frameRatio",
      "time", "v", "outputSize", "platform", "materials", "i18ns", "shaderParams", "remark",
      "mappings","uiParametersMappings")

  private val packageKeyAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "packageKey")

  private val frameRatioAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "frameRatio")

  private val timeAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "time")

  private val outputSizeAdapter: JsonAdapter<UnityOutputSize> =
      moshi.adapter(UnityOutputSize::class.java, emptySet(), "outputSize")

  private val platformAdapter: JsonAdapter<UnityPlatform> =
      moshi.adapter(UnityPlatform::class.java, emptySet(), "platform")

  private val materialsAdapter: JsonAdapter<List<UnityMaterial>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UnityMaterial::class.java),
      emptySet(), "materials")

  private val i18nsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "i18ns")

  private val shaderParamsAdapter: JsonAdapter<List<UnityShaderParam>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UnityShaderParam::class.java),
      emptySet(), "shaderParams")
  private val remarkAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "remark")

  /**
   * Elements of mappings are decoded generically, as maps, lists, strings, booleans or Double
   * numbers, with no fixed shape.
   */
  private val mappingsAdapter: JsonAdapter<List<Any>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java),
    emptySet(), "mappings")

  /**
   * Each list element goes through the adapter Moshi supplies for UiParametersMapping.
   */
  private val uiParametersMappingsAdapter: JsonAdapter<List<UiParametersMapping>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, UiParametersMapping::class.java),
    emptySet(), "uiParametersMappings")
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UnityEffectMeta").append(')') }

  public override fun fromJson(reader: JsonReader): UnityEffectMeta {
    var packageKey: String? = null
    var frameRatio: Int? = null
    var time: Double? = null
    // Holds the value of the v key; the local is named version but is passed to constructor
    // parameter v.
    var version: String? = null
    var outputSize: UnityOutputSize? = null
    var platform: UnityPlatform? = null
    var materials: List<UnityMaterial>? = null
    var i18ns: List<String>? = null
    var shaderParams: List<UnityShaderParam>? = null
    var remark : String? = null
    var mappings : List<Any>? = null
    var uiParametersMappings : List<UiParametersMapping>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a null value fails here with unexpectedNull, which is
        // distinct from the missingProperty raised for an absent key.
        0 -> packageKey =
            packageKeyAdapter.fromJson(reader) ?: throw unexpectedNull("packageKey", "packageKey",
            reader)
        // frameRatio, time, materials, remark, mappings and uiParametersMappings accept null and
        // stay null when their key is absent.
        1 -> frameRatio = frameRatioAdapter.fromJson(reader)
        2 -> time = timeAdapter.fromJson(reader)
        3 -> version = packageKeyAdapter.fromJson(reader) ?: throw unexpectedNull("v", "v",
            reader)
        4 -> outputSize = outputSizeAdapter.fromJson(reader) ?: throw unexpectedNull("outputSize",
            "outputSize", reader)
        5 -> platform = platformAdapter.fromJson(reader) ?: throw unexpectedNull("platform",
            "platform", reader)
        6 -> materials = materialsAdapter.fromJson(reader)
        7 -> i18ns = i18nsAdapter.fromJson(reader) ?: throw unexpectedNull("i18ns", "i18ns",
            reader)
        8 -> shaderParams = shaderParamsAdapter.fromJson(reader) ?: throw
            unexpectedNull("shaderParams", "shaderParams", reader)
        9 -> remark = remarkAdapter.fromJson(reader)
        10-> mappings = mappingsAdapter.fromJson(reader)
        11-> uiParametersMappings = uiParametersMappingsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the reader
          // stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked in argument order, so only the first missing one is reported; for
    // example, for {"packageKey":"a","i18ns":[]} the error names v, not outputSize.
    return UnityEffectMeta(
        packageKey = packageKey ?: throw missingProperty("packageKey", "packageKey", reader),
        frameRatio = frameRatio,
        time = time,
        v = version ?: throw missingProperty("v", "v", reader),
        outputSize = outputSize ?: throw missingProperty("outputSize", "outputSize", reader),
        platform = platform ?: throw missingProperty("platform", "platform", reader),
        materials = materials,
        i18ns = i18ns ?: throw missingProperty("i18ns", "i18ns", reader),
        shaderParams = shaderParams ?: throw missingProperty("shaderParams", "shaderParams",
            reader),
      remark = remark,
      mappings = mappings,
      uiParametersMappings = uiParametersMappings
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: UnityEffectMeta?) {
    // A null input throws instead of writing JSON null; nullSafe() wraps the adapter when null
    // must be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are always named, even for null fields, and whether a null value appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("packageKey")
    packageKeyAdapter.toJson(writer, value.packageKey)
    writer.name("frameRatio")
    frameRatioAdapter.toJson(writer, value.frameRatio)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("v")
    // v is written with the same String adapter that writes packageKey.
    packageKeyAdapter.toJson(writer, value.v)
    writer.name("outputSize")
    outputSizeAdapter.toJson(writer, value.outputSize)
    writer.name("platform")
    platformAdapter.toJson(writer, value.platform)
    writer.name("materials")
    materialsAdapter.toJson(writer, value.materials)
    writer.name("i18ns")
    i18nsAdapter.toJson(writer, value.i18ns)
    writer.name("shaderParams")
    shaderParamsAdapter.toJson(writer, value.shaderParams)
    writer.name("remark")
    remarkAdapter.toJson(writer, value.remark)
    writer.name("mappings")
    mappingsAdapter.toJson(writer, value.mappings)
    writer.name("uiParametersMappings")
    uiParametersMappingsAdapter.toJson(writer, value.uiParametersMappings)
    writer.endObject()
  }
}
