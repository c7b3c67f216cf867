/*
 * Reads and writes UiMultipleSlide as a JSON object with the keys toggleButton and uiCategories.
 * Each value is handed to an adapter that the Moshi instance supplies at construction. fromJson
 * matches keys by their position in options and keeps the last value if a key repeats. It skips
 * unknown keys and builds the object after the closing brace, so either field may be absent or
 * null. toJson names both keys every time and passes nulls on to the nested adapters.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class UiMultipleSlideJsonAdapter(moshi: Moshi) : JsonAdapter<UiMultipleSlide>() {
  /**
   * selectName returns the index of the matched string here, so this order must stay in step with
   * the 0 and 1 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("toggleButton",
      "uiCategories")

  private val toggleButtonAdapter: JsonAdapter<UiItem?> = moshi.adapter(UiItem::class.java,
      emptySet(), "toggleButton")

  private val uiCategoriesAdapter: JsonAdapter<List<UiCategories>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UiCategories::class.java),
      emptySet(), "uiCategories")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UiMultipleSlide").append(')') }

  public override fun fromJson(reader: JsonReader): UiMultipleSlide {
    var toggleButton: UiItem? = null
    var uiCategories: List<UiCategories>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> toggleButton = toggleButtonAdapter.fromJson(reader)
        1 -> uiCategories = uiCategoriesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UiMultipleSlide(
        toggleButton = toggleButton,
        uiCategories = uiCategories
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: UiMultipleSlide?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("toggleButton")
    toggleButtonAdapter.toJson(writer, value.toggleButton)
    writer.name("uiCategories")
    uiCategoriesAdapter.toJson(writer, value.uiCategories)
    writer.endObject()
  }
}
