/*
 * Reads and writes FileHslEffectPackage as a JSON object through Moshi. fromJson matches each key
 * against the option table and fills one local variable per property. It skips unknown keys and
 * builds the package only after the closing brace is consumed. toJson writes all nine properties
 * in a fixed order. Both directions share two String adapters: one for the two required fields and
 * one for the seven nullable ones.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FileHslEffectPackageJsonAdapter(moshi: Moshi) : JsonAdapter<FileHslEffectPackage>() {
    /**
     * The position of each name here is the index that selectName returns, so the numbered
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "packageGuid",
        "key",
        "name",
        "uiMaxValue",
        "uiMinValue",
        "uiValueStep",
        "uiDefaultValue",
        "shaderMax",
        "shaderMin"
    )

    /**
     * Shared by packageGuid and key; a JSON null read through it is rejected by the checks in
     * fromJson.
     */
    private val packageGuidAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "packageGuid")
    /**
     * Shared by name and the six ui and shader fields, each of which may be null or absent.
     */
    private val nameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): FileHslEffectPackage {
        reader.beginObject()
        var packageGuid: String? = null
        var key: String? = null
        var name: String? = null
        var uiMaxValue: String? = null
        var uiMinValue: String? = null
        var uiValueStep: String? = null
        var uiDefaultValue: String? = null
        var shaderMax: String? = null
        var shaderMin: String? = null

        // Each branch assigns its variable, so when a key repeats, its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    packageGuid = packageGuidAdapter.fromJson(reader)
                    // A packageGuid that is present but null fails here with unexpectedNull; an
                    // absent one fails later with missingProperty.
                    packageGuid ?: throw Util.unexpectedNull("packageGuid", "packageGuid", reader)
                }

                1 -> {
                    key = packageGuidAdapter.fromJson(reader)
                    key ?: throw Util.unexpectedNull("key", "key", reader)
                }

                2 -> name = nameAdapter.fromJson(reader)
                3 -> uiMaxValue = nameAdapter.fromJson(reader)
                4 -> uiMinValue = nameAdapter.fromJson(reader)
                5 -> uiValueStep = nameAdapter.fromJson(reader)
                6 -> uiDefaultValue = nameAdapter.fromJson(reader)
                7 -> shaderMax = nameAdapter.fromJson(reader)
                8 -> shaderMin = nameAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both name and value keeps the reader positioned at the next
                    // property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Required fields are checked only after the whole object is read: {"packageGuid":"a"} is
        // consumed fully, then throws missingProperty for key.
        return FileHslEffectPackage(
            packageGuid = packageGuid ?: throw Util.missingProperty(
                "packageGuid",
                "packageGuid",
                reader
            ),
            key ?: throw Util.missingProperty("key", "key", reader),
            name,
            uiMaxValue,
            uiMinValue,
            uiValueStep,
            uiDefaultValue,
            shaderMax,
            shaderMin
        )
    }

    override fun toJson(writer: JsonWriter, value: FileHslEffectPackage?) {
        val value1 = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Null optional fields are passed to the writer as nulls; whether they appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("packageGuid")
        packageGuidAdapter.toJson(writer, value1.packageGuid)
        writer.name("key")
        packageGuidAdapter.toJson(writer, value1.key)
        writer.name("name")
        nameAdapter.toJson(writer, value1.name)
        writer.name("uiMaxValue")
        nameAdapter.toJson(writer, value1.uiMaxValue)
        writer.name("uiMinValue")
        nameAdapter.toJson(writer, value1.uiMinValue)
        writer.name("uiValueStep")
        nameAdapter.toJson(writer, value1.uiValueStep)
        writer.name("uiDefaultValue")
        nameAdapter.toJson(writer, value1.uiDefaultValue)
        writer.name("shaderMax")
        nameAdapter.toJson(writer, value1.shaderMax)
        writer.name("shaderMin")
        nameAdapter.toJson(writer, value1.shaderMin)
        writer.endObject()
    }

    /**
     * Returns a fixed label, GeneratedJsonAdapter(FileHslEffectPackage).
     */
    override fun toString(): String {
        val sb = StringBuilder(42)
            .append("GeneratedJsonAdapter(")
            .append("FileHslEffectPackage")
            .append(')')
        val toString = sb.toString()
        return toString
    }
}
