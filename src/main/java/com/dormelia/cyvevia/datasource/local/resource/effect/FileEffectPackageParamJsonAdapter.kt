/*
 * Maps a JSON object to FileEffectPackageParam and back with Moshi. fromJson walks the properties
 * once and matches each name against the options table by position. It collects the values in
 * local nullable variables and builds the object only after endObject, so required fields may
 * appear in any order. toJson writes all fourteen properties in table order through the same four
 * delegate adapters.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class FileEffectPackageParamJsonAdapter(moshi: Moshi) : JsonAdapter<FileEffectPackageParam>() {

    /**
     * Each name's position here is its branch number in fromJson's when, so inserting or
     * reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "packageGuid",
        "key",
        "name",
        "uiType",
        "uiItems",
        "uiIndex",
        "valueType",
        "uiMaxValue",
        "uiMinValue",
        "uiValueStep",
        "uiDefaultValue",
        "shaderMax",
        "shaderMin",
        "uiMarkLine",
    )

    /**
     * Used only for packageGuid and key, and its String type does not stop a JSON null from being
     * returned, so fromJson checks each result itself.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "packageGuid",
        )

    /**
     * Same String type as stringAdapter, but its results are stored without a null check, so a
     * JSON null just leaves the field null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "uiType",
        )

    /**
     * The MutableMap type works for the declared read-only Map because both are java.util.Map at
     * runtime.
     */
    private val mapAdapter: JsonAdapter<Map<String,String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java,
            ),
            emptySet(),
            "uiItems",
        )

    override fun fromJson(reader: JsonReader): FileEffectPackageParam {
        // A null local means the key has not been seen yet, which is how a missing required key is
        // detected after the loop.
        var packageGuid: String? = null
        var key: String? = null
        var name: String? = null
        var uiType: Int? = null
        var uiItems: Map<String,String>? = null
        var uiIndex: Int? = null
        var valueType: Int? = null
        var uiMaxValue: String? = null
        var uiMinValue: String? = null
        var uiValueStep: String? = null
        var uiDefaultValue: String? = null
        var shaderMax: String? = null
        var shaderMin: String? = null
        var uiMarkLine: String? = null

        reader.beginObject() // Start reading object
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for a name not listed.
            when (reader.selectName(options)) {
                -1 -> { // Skip unknown property and value
                    // On -1 the name has not been consumed yet, so both the name and its value
                    // must be skipped to leave the reader on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here; a repeated key simply
                // overwrites the earlier value.
                0 -> packageGuid = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("packageGuid","packageGuid",reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("key","key",reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> uiType = intAdapter.fromJson(reader)?: throw JsonUtil.unexpectedNull("uiType","uiType",reader)
                4 -> uiItems = mapAdapter.fromJson(reader)
                5 -> uiIndex = intAdapter.fromJson(reader)?: throw JsonUtil.unexpectedNull("uiIndex","uiIndex",reader)
                6 -> valueType = intAdapter.fromJson(reader)?: throw JsonUtil.unexpectedNull("valueType","valueType",reader)
                7 -> uiMaxValue = nullableStringAdapter.fromJson(reader)
                8 -> uiMinValue = nullableStringAdapter.fromJson(reader)
                9 -> uiValueStep = nullableStringAdapter.fromJson(reader)
                10 -> uiDefaultValue = nullableStringAdapter.fromJson(reader)
                11 -> shaderMax = nullableStringAdapter.fromJson(reader)
                12 -> shaderMin = nullableStringAdapter.fromJson(reader)
                13 -> uiMarkLine = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject() // End reading object

        // Required fields still null were never present and raise missingProperty. Example:
        // {"packageGuid":"g","key":"k","uiType":1,"uiIndex":0} passes the first four checks and
        // stops at valueType, while the absent name and uiItems would just be null.
        return FileEffectPackageParam(
            packageGuid?: throw JsonUtil.missingProperty("packageGuid", "packageGuid", reader),
            key?: throw JsonUtil.missingProperty("key", "key", reader),
            name,
            uiType?: throw JsonUtil.missingProperty("uiType", "uiType", reader),
            uiItems,
            uiIndex?: throw JsonUtil.missingProperty("uiIndex", "uiIndex", reader),
            valueType?: throw JsonUtil.missingProperty("valueType", "valueType", reader),
            uiMaxValue,
            uiMinValue,
            uiValueStep,
            uiDefaultValue,
            shaderMax,
            shaderMin,
            uiMarkLine
        )
    }

    override fun toJson(writer: JsonWriter, value_: FileEffectPackageParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable fields are passed on as they are, so null handling is left to each delegate
        // adapter and the writer.
        writer.beginObject() // Start writing object
        writer.name("packageGuid")
        stringAdapter.toJson(writer, value_.packageGuid)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("uiType")
        intAdapter.toJson(writer, value_.uiType)
        writer.name("uiItems")
        mapAdapter.toJson(writer, value_.uiItems)
        writer.name("uiIndex")
        intAdapter.toJson(writer, value_.uiIndex)
        writer.name("valueType")
        intAdapter.toJson(writer, value_.valueType)
        writer.name("uiMaxValue")
        nullableStringAdapter.toJson(writer, value_.uiMaxValue)
        writer.name("uiMinValue")
        nullableStringAdapter.toJson(writer, value_.uiMinValue)
        writer.name("uiValueStep")
        nullableStringAdapter.toJson(writer, value_.uiValueStep)
        writer.name("uiDefaultValue")
        nullableStringAdapter.toJson(writer, value_.uiDefaultValue)
        writer.name("shaderMax")
        nullableStringAdapter.toJson(writer, value_.shaderMax)
        writer.name("shaderMin")
        nullableStringAdapter.toJson(writer, value_.shaderMin)
        writer.name("uiMarkLine")
        nullableStringAdapter.toJson(writer, value_.uiMarkLine)
        writer.endObject() // End writing object
    }

    override fun toString(): String {
        // 44 is exactly the length of the result: 21 characters of prefix, 22 for the class name
        // and 1 for the closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(")
            append("FileEffectPackageParam")
            append(')')
        }
    }
}
