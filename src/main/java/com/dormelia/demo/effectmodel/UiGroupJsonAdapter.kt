/*
 * Reads and writes UiGroup with Moshi's streaming API. The four keys are matched by their index in
 * the options table, strings go to one shared adapter and uiItems goes to a list adapter. Every
 * property is optional, so an absent key and a JSON null both give null. Unknown keys are skipped.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class UiGroupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UiGroup>() {

    /**
     * Index order must match when branches 0 to 3; adding a key in the middle renumbers every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uiName", "uiColor",
        "uiRule", "uiItems")

    /**
     * Shared by uiName, uiColor and uiRule, and nullable so that a JSON null decodes to null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uiName")

    /**
     * Each element of uiItems is decoded by the UiItem adapter from the same Moshi instance,
     * nested uiItems included.
     */
    private val listOfNullableUiItemAdapter: JsonAdapter<List<UiItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UiItem::class.java),
            emptySet(), "uiItems")

    override fun fromJson(reader: JsonReader): UiGroup {
        var _reader = reader
        var uiName: String? = null
        var uiColor: String? = null
        var uiRule: String? = null
        var uiItems: List<UiItem>? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // A repeated key reassigns its local, so the last occurrence wins.
            when (_reader.selectName(options)) {
                0 -> uiName = stringAdapter.fromJson(_reader)
                1 -> uiColor = stringAdapter.fromJson(_reader)
                2 -> uiRule = stringAdapter.fromJson(_reader)
                3 -> uiItems = listOfNullableUiItemAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        return UiGroup(
            uiName = uiName,
            uiColor = uiColor,
            uiRule = uiRule,
            uiItems = uiItems
        )
    }

    override fun toJson(writer: JsonWriter, value: UiGroup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null-valued keys are left out unless the writer has serializeNulls on.
        writer.name("uiName")
        stringAdapter.toJson(writer, value.uiName)
        writer.name("uiColor")
        stringAdapter.toJson(writer, value.uiColor)
        writer.name("uiRule")
        stringAdapter.toJson(writer, value.uiRule)
        writer.name("uiItems")
        listOfNullableUiItemAdapter.toJson(writer, value.uiItems)
        writer.endObject()
    }

    /**
     * Capacity 29 is the exact length: 21 for the prefix, 7 for "UiGroup" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("UiGroup").append(')')
    }
}
