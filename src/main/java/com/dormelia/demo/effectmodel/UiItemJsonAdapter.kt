/*
 * Reads and writes UiItem objects with Moshi's streaming API. Ten keys are matched by index: nine
 * string values share one nullable String adapter, and uiItems uses a list adapter whose elements
 * are again UiItem. A nested uiItems array therefore recurses through the UiItem adapter once per
 * level, and this code sets no depth limit. Every property is optional, so a missing key and a
 * JSON null both give null.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class UiItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UiItem>() {

    /**
     * Index order must match when branches 0 to 9; adding a key in the middle renumbers every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uiName", "uiMax",
        "uiMin", "uiStep", "uiDefault", "shaderMax", "shaderMin", "pkgEffectGuid",
        "pkgParamKey", "uiItems")

    /**
     * One nullable String adapter decodes all nine string keys, and a JSON null yields null rather
     * than an error.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uiName")

    /**
     * Because the element type is UiItem, each element of uiItems, and of any uiItems inside it,
     * is decoded by a UiItem adapter from the same Moshi instance.
     */
    private val listOfNullableUiItemAdapter: JsonAdapter<List<UiItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UiItem::class.java),
            emptySet(), "uiItems")

    override fun fromJson(reader: JsonReader): UiItem {
        var _reader = reader
        var uiName: String? = null
        var uiMax: String? = null
        var uiMin: String? = null
        var uiStep: String? = null
        var uiDefault: String? = null
        var shaderMax: String? = null
        var shaderMin: String? = null
        var pkgEffectGuid: String? = null
        var pkgParamKey: String? = null
        var uiItems: List<UiItem>? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // A repeated key reassigns its local, so the last occurrence wins; any key outside the
            // table falls to -1 and is skipped with its value.
            when (_reader.selectName(options)) {
                0 -> uiName = stringAdapter.fromJson(_reader)
                1 -> uiMax = stringAdapter.fromJson(_reader)
                2 -> uiMin = stringAdapter.fromJson(_reader)
                3 -> uiStep = stringAdapter.fromJson(_reader)
                4 -> uiDefault = stringAdapter.fromJson(_reader)
                5 -> shaderMax = stringAdapter.fromJson(_reader)
                6 -> shaderMin = stringAdapter.fromJson(_reader)
                7 -> pkgEffectGuid = stringAdapter.fromJson(_reader)
                8 -> pkgParamKey = stringAdapter.fromJson(_reader)
                9 -> uiItems = listOfNullableUiItemAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        // The UiItem is built with no checks, so an empty JSON object gives an item whose ten
        // properties are all null.
        _reader.endObject()
        return UiItem(
            uiName = uiName,
            uiMax = uiMax,
            uiMin = uiMin,
            uiStep = uiStep,
            uiDefault = uiDefault,
            shaderMax = shaderMax,
            shaderMin = shaderMin,
            pkgEffectGuid = pkgEffectGuid,
            pkgParamKey = pkgParamKey,
            uiItems = uiItems
        )
    }

    override fun toJson(writer: JsonWriter, value: UiItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written in table order. Null-valued ones are dropped unless
        // serializeNulls is on, and fromJson reads those back as null.
        writer.beginObject()
        writer.name("uiName")
        stringAdapter.toJson(writer, value.uiName)
        writer.name("uiMax")
        stringAdapter.toJson(writer, value.uiMax)
        writer.name("uiMin")
        stringAdapter.toJson(writer, value.uiMin)
        writer.name("uiStep")
        stringAdapter.toJson(writer, value.uiStep)
        writer.name("uiDefault")
        stringAdapter.toJson(writer, value.uiDefault)
        writer.name("shaderMax")
        stringAdapter.toJson(writer, value.shaderMax)
        writer.name("shaderMin")
        stringAdapter.toJson(writer, value.shaderMin)
        writer.name("pkgEffectGuid")
        stringAdapter.toJson(writer, value.pkgEffectGuid)
        writer.name("pkgParamKey")
        stringAdapter.toJson(writer, value.pkgParamKey)
        writer.name("uiItems")
        listOfNullableUiItemAdapter.toJson(writer, value.uiItems)
        writer.endObject()
    }

    /**
     * Capacity 28 is the exact length: 21 for the prefix, 6 for "UiItem" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("UiItem").append(')')
    }
}
