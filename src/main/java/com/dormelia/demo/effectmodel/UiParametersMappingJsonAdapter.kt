/*
 * Reads and writes UiParametersMapping as a JSON object with five optional keys, each routed to
 * one of four nested adapters built from the Moshi instance. fromJson fills local variables as
 * keys arrive in any order, skips unknown keys and constructs the object at the end, leaving
 * absent keys null. toJson names all five keys in a fixed order.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class UiParametersMappingJsonAdapter(moshi: Moshi) : JsonAdapter<UiParametersMapping>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uiType", "uiIndex",
      "uiMarkLine", "uiColorHSLA", "uiMultipleSlide")

  /**
   * The boxed Integer type gives a nullable Int adapter, and it serves both uiType and uiIndex, so
   * there is no separate uiIndex adapter.
   */
  private val uiTypeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "uiType")

  private val uiMarkLineAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uiMarkLine")

  /**
   * uiColorHSLA goes through Moshi's generic Object handling, which yields maps, lists, strings,
   * booleans, or numbers as Double; for example {"h":120} becomes a map holding 120.0.
   */
  private val uiColorHSLAAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "uiColorHSLA")

  private val uiMultipleSlideAdapter: JsonAdapter<UiMultipleSlide?> =
      moshi.adapter(UiMultipleSlide::class.java, emptySet(), "uiMultipleSlide")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UiParametersMapping").append(')') }

  public override fun fromJson(reader: JsonReader): UiParametersMapping {
    var uiType: Int? = null
    var uiIndex: Int? = null
    var uiMarkLine: String? = null
    var uiColorHSLA: Any? = null
    var uiMultipleSlide: UiMultipleSlide? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uiType = uiTypeAdapter.fromJson(reader)
        1 -> uiIndex = uiTypeAdapter.fromJson(reader)
        2 -> uiMarkLine = uiMarkLineAdapter.fromJson(reader)
        3 -> uiColorHSLA = uiColorHSLAAdapter.fromJson(reader)
        4 -> uiMultipleSlide = uiMultipleSlideAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UiParametersMapping(
        uiType = uiType,
        uiIndex = uiIndex,
        uiMarkLine = uiMarkLine,
        uiColorHSLA = uiColorHSLA,
        uiMultipleSlide = uiMultipleSlide
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: UiParametersMapping?) {
    // A null input throws rather than writing null, so a caller that needs to write null wraps the
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uiType")
    uiTypeAdapter.toJson(writer, value.uiType)
    writer.name("uiIndex")
    uiTypeAdapter.toJson(writer, value.uiIndex)
    writer.name("uiMarkLine")
    uiMarkLineAdapter.toJson(writer, value.uiMarkLine)
    writer.name("uiColorHSLA")
    uiColorHSLAAdapter.toJson(writer, value.uiColorHSLA)
    writer.name("uiMultipleSlide")
    uiMultipleSlideAdapter.toJson(writer, value.uiMultipleSlide)
    writer.endObject()
  }
}
