/*
 * Reads and writes FileEffectProperty as a JSON object with eighteen named keys through Moshi's
 * streaming JsonReader and JsonWriter. The constructor resolves one delegate adapter per value
 * type from the given Moshi, and both directions share those delegates. fromJson collects each
 * known key into a nullable local, skips unknown keys, and then builds the object with its primary
 * constructor. Every key is required and must be non-null except keyFrames, uiItems and
 * uiMarkLine. toJson writes all eighteen keys in a fixed order.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class FileEffectPropertyJsonAdapter(moshi: Moshi) : JsonAdapter<FileEffectProperty>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on that position, so reordering or inserting names here means renumbering those branches to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "name",
            "value",
            "valueType",
            "keyFrames",
            "curveEnabled",
            "effectGuid",
            "packageGuid",
            "key",
            "uiType",
            "uiItems",
            "uiIndex",
            "uiMaxValue",
            "uiMinValue",
            "uiValueStep",
            "uiDefaultValue",
            "shaderMax",
            "shaderMin",
            "uiMarkLine"
    )

    /**
     * One String adapter serves every required string field; Moshi uses the trailing name only to
     * label errors if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "valueType")

    /**
     * Same String type as stringAdapter but typed nullable, so a JSON null yields null instead of
     * tripping the non-null checks used with stringAdapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "keyFrames")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "curveEnabled")

    /**
     * Reads a JSON object into a Map<String, String>, for example {"0":"Off","1":"On"} becomes a
     * two-entry map; the type is nullable because uiItems may be absent or null.
     */
    private val mapStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter<Map<String, String>?>(Types.newParameterizedType(MutableMap::class.java,
                    String::class.java, String::class.java), emptySet(), "uiItems")

    /**
     * Makes one pass over the object and keeps the last value seen for any repeated key; a null
     * for a required key throws at once, while a missing required key throws only after the whole
     * object is consumed.
     */
    override fun fromJson(reader: JsonReader): FileEffectProperty {
        // Each local stays null until its key is read, and the missing-property checks at the end
        // use that null.
        var name: String? = null
        var value: String? = null
        var valueType: Int? = null
        var keyFrames: String? = null
        var curveEnabled: Boolean? = null
        var effectGuid: String? = null
        var packageGuid: String? = null
        var key: String? = null
        // type receives the "uiType" key and is passed to the uiType parameter.
        var type: Int? = null
        var uiItems: Map<String, String>? = null
        var uiIndex: Int? = null
        var maxValue: String? = null
        var minValue: String? = null
        var valueStep: String? = null
        var defaultValue: String? = null
        var shaderMax: String? = null
        var shaderMin: String? = null
        var uiMarkLine: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                1 -> value = stringAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value", reader)
                2 -> valueType = intAdapter.fromJson(reader) ?: throw unexpectedNull("valueType", "valueType", reader)
                // Unlike the required keys, keyFrames accepts an explicit null, and an absent key
                // also leaves it null.
                3 -> keyFrames = nullableStringAdapter.fromJson(reader)
                4 -> curveEnabled =
                        booleanAdapter.fromJson(reader)
                                ?: throw unexpectedNull("curveEnabled", "curveEnabled", reader)
                5 -> effectGuid =
                        stringAdapter.fromJson(reader)
                                ?: throw unexpectedNull("effectGuid", "effectGuid", reader)
                6 -> packageGuid =
                        stringAdapter.fromJson(reader)
                                ?: throw unexpectedNull("packageGuid", "packageGuid", reader)
                7 -> key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key", reader)
                8 -> type = intAdapter.fromJson(reader) ?: throw unexpectedNull("uiType", "uiType", reader)
                // uiItems has no null check, so both a JSON null and a missing key produce a null
                // map.
                9 -> uiItems = mapStringStringAdapter.fromJson(reader)
                10 -> uiIndex = intAdapter.fromJson(reader) ?: throw unexpectedNull("uiIndex", "uiIndex", reader)
                11 ->
                    maxValue =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("uiMaxValue", "uiMaxValue", reader)

                12 ->
                    minValue =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("uiMinValue", "uiMinValue", reader)

                13 ->
                    valueStep =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("uiValueStep", "uiValueStep", reader)

                14 ->
                    defaultValue =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("uiDefaultValue", "uiDefaultValue", reader)

                15 ->
                    shaderMax =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("shaderMax", "shaderMax", reader)

                16 ->
                    shaderMin =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("shaderMin", "shaderMin", reader)

                17 -> uiMarkLine = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the reader sits after this object before the
        // required-field checks run.
        reader.endObject()

        // There is no default-value path here: each required field not seen in the JSON throws
        // missingProperty, so a partial object never reaches the constructor.
        return FileEffectProperty(
            name = name ?: throw missingProperty("name", "name", reader),
            value = value ?: throw missingProperty("value__", "value", reader),
            valueType = valueType ?: throw missingProperty("valueType", "valueType", reader),
            keyFrames = keyFrames,
            curveEnabled =
                    curveEnabled
                            ?: throw missingProperty("curveEnabled", "curveEnabled", reader),
            effectGuid =
                    effectGuid
                            ?: throw missingProperty("effectGuid", "effectGuid", reader),
            packageGuid =
                    packageGuid
                            ?: throw missingProperty("packageGuid", "packageGuid", reader),
            key = key ?: throw missingProperty("key", "key", reader),
            uiType = type ?: throw missingProperty("uiType", "uiType", reader),
            uiItems = uiItems,
            uiIndex = uiIndex ?: throw missingProperty("uiIndex", "uiIndex", reader),
            uiMaxValue =
                    maxValue
                            ?: throw missingProperty("uiMaxValue", "uiMaxValue", reader),
            uiMinValue =
                    minValue
                            ?: throw missingProperty("uiMinValue", "uiMinValue", reader),
            uiValueStep =
                    valueStep
                            ?: throw missingProperty("uiValueStep", "uiValueStep", reader),
            uiDefaultValue =
                    defaultValue
                            ?: throw missingProperty("uiDefaultValue", "uiDefaultValue", reader),
            shaderMax =
                    shaderMax
                            ?: throw missingProperty("shaderMax", "shaderMax", reader),
            shaderMin =
                    shaderMin
                            ?: throw missingProperty("shaderMin", "shaderMin", reader),
            uiMarkLine = uiMarkLine
        )
    }

    /**
     * A null input is rejected outright; nullable positions in a larger model need this adapter
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FileEffectProperty?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as options, so a value written here can be read
        // back by fromJson.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("valueType")
        intAdapter.toJson(writer, value_.valueType)
        writer.name("keyFrames")
        // A null keyFrames, uiItems or uiMarkLine goes to the writer as a JSON null; whether the
        // key then appears depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.keyFrames)
        writer.name("curveEnabled")
        booleanAdapter.toJson(writer, value_.curveEnabled)
        writer.name("effectGuid")
        stringAdapter.toJson(writer, value_.effectGuid)
        writer.name("packageGuid")
        stringAdapter.toJson(writer, value_.packageGuid)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("uiType")
        intAdapter.toJson(writer, value_.uiType)
        writer.name("uiItems")
        mapStringStringAdapter.toJson(writer, value_.uiItems)
        writer.name("uiIndex")
        intAdapter.toJson(writer, value_.uiIndex)
        writer.name("uiMaxValue")
        stringAdapter.toJson(writer, value_.uiMaxValue)
        writer.name("uiMinValue")
        stringAdapter.toJson(writer, value_.uiMinValue)
        writer.name("uiValueStep")
        stringAdapter.toJson(writer, value_.uiValueStep)
        writer.name("uiDefaultValue")
        stringAdapter.toJson(writer, value_.uiDefaultValue)
        writer.name("shaderMax")
        stringAdapter.toJson(writer, value_.shaderMax)
        writer.name("shaderMin")
        stringAdapter.toJson(writer, value_.shaderMin)
        writer.name("uiMarkLine")
        nullableStringAdapter.toJson(writer, value_.uiMarkLine)
        writer.endObject()
    }

    /**
     * The 40-character capacity fits the result exactly: 21 characters for
     * "GeneratedJsonAdapter(", 18 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FileEffectProperty").append(')')
    }
}
