/*
 * Reads and writes UiCategories with Moshi's streaming API. The three keys are matched by index,
 * and strings and the UiGroup list go to adapters from the supplied Moshi. No key is required: an
 * absent key and an explicit null both leave the property null, and nothing is checked before
 * construction.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class UiCategoriesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UiCategories>() {

    /**
     * selectName returns positions in this list, so when branches 0 to 2 depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uiName", "uiColor",
        "uiGroups")

    /**
     * Nullable so that a JSON null decodes to null instead of failing; the same adapter serves
     * uiName and uiColor.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uiName")

    private val listOfUiGroupAdapter: JsonAdapter<List<UiGroup>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UiGroup::class.java),
            emptySet(), "uiGroups")

    override fun fromJson(reader: JsonReader): UiCategories {
        var _reader = reader
        var uiName: String? = null
        var uiColor: String? = null
        var uiGroups: List<UiGroup>? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // A repeated key reassigns its local, so the last occurrence wins.
            when (_reader.selectName(options)) {
                0 -> uiName = stringAdapter.fromJson(_reader)
                1 -> uiColor = stringAdapter.fromJson(_reader)
                2 -> uiGroups = listOfUiGroupAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        return UiCategories(
            uiName = uiName,
            uiColor = uiColor,
            uiGroups = uiGroups
        )
    }

    override fun toJson(writer: JsonWriter, value: UiCategories?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // JsonWriter drops keys whose values are null unless serializeNulls is on; fromJson reads
        // such absent keys back as null anyway.
        writer.name("uiName")
        stringAdapter.toJson(writer, value.uiName)
        writer.name("uiColor")
        stringAdapter.toJson(writer, value.uiColor)
        writer.name("uiGroups")
        listOfUiGroupAdapter.toJson(writer, value.uiGroups)
        writer.endObject()
    }

    /**
     * Capacity 34 matches the result: 21 for the prefix, 12 for "UiCategories" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UiCategories").append(')')
    }
}
