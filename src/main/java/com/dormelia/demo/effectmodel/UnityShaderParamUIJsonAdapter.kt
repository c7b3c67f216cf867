/*
 * Converts UnityShaderParamUI to and from a JSON object with Moshi. Each value is delegated to one
 * of the typed adapters built once in the constructor. fromJson matches every key against options
 * by index and collects the values in locals. Unknown keys are skipped. It then requires uiEnable,
 * uiType and uiIndex and leaves the rest nullable. toJson writes all fourteen keys in the same
 * fixed order, with some values going through CommonHelpers calls instead of a plain
 * name-then-adapter pair.
 */
package com.dormelia.demo.effectmodel

import app.render2.StringBuilderUtils
import app.util.CommonHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class UnityShaderParamUIJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnityShaderParamUI>() {
    /**
     * selectName returns the position of a key in this list, so this order must match the numbered
     * branches in fromJson: 0 is uiEnable and 13 is uiMarkLine, and inserting a key in the middle
     * would shift every later branch.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "uiEnable",
            "uiType",
            "uiParamType",
            "uiName",
            "uiLocale",
            "uiMax",
            "uiMin",
            "uiStep",
            "uiDefault",
            "shaderMax",
            "shaderMin",
            "uiIndex",
            "uiItems",
            "uiMarkLine",
        )
    /**
     * Built from the primitive boolean type and used only for uiEnable; a JSON null there is
     * rejected in fromJson rather than stored.
     */
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "uiEnable",
        )
    /**
     * Shared by uiType and uiIndex, both required non-null ints, although only uiType is passed as
     * the field name.
     */
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "uiType",
        )
    /**
     * The boxed Integer type lets Moshi accept a JSON null, so uiParamType may be absent or null.
     */
    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "uiParamType",
        )
    /**
     * One adapter serves uiName and every other optional string field; the limits uiMax, uiMin,
     * uiStep, uiDefault, shaderMax and shaderMin are all kept as strings.
     */
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uiName",
        )
    /**
     * The Map<String, String> type is built with Types.newParameterizedType because type arguments
     * are erased at runtime and Moshi needs them to choose the value adapters.
     */
    val nullableMapAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java,
            ),
            emptySet(),
            "uiLocale",
        )
    /**
     * Built as a parameterized List type for the same reason, so each element is read with the
     * adapter for UnityShaderParamUIItems.
     */
    val nullableListAdapter: JsonAdapter<List<UnityShaderParamUIItems>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                UnityShaderParamUIItems::class.java,
            ),
            emptySet(),
            "uiItems",
        )

    /**
     * Every local starts as null so that a key never seen can be told apart after the loop; a
     * repeated key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): UnityShaderParamUI {
        reader.beginObject()
        var uiEnable: Boolean? = null
        var uiType: Int? = null
        var uiParamType: Int? = null
        var uiName: String? = null
        var uiLocale: Map<String, String>? = null
        var uiMax: String? = null
        var uiMin: String? = null
        var uiStep: String? = null
        var uiDefault: String? = null
        var shaderMax: String? = null
        var shaderMin: String? = null
        var uiIndex: Int? = null
        var uiItems: List<UnityShaderParamUIItems>? = null
        var uiMarkLine: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unmatched name is left unread by selectName, so both the name and its
                    // value must be skipped to keep the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a required field fails at once with unexpectedNull, while an
                // absent key is only detected after the loop by missingProperty.
                0 -> uiEnable =
                    this.booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "uiEnable",
                            "uiEnable",
                            reader,
                        )

                1 -> uiType =
                    this.intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "uiType",
                            "uiType",
                            reader,
                        )

                // For optional fields an explicit null and an absent key both end up as null.
                2 -> uiParamType = this.nullableIntAdapter.fromJson(reader)
                3 -> uiName = this.nullableStringAdapter.fromJson(reader)
                4 -> uiLocale = this.nullableMapAdapter.fromJson(reader)
                5 -> uiMax = this.nullableStringAdapter.fromJson(reader)
                6 -> uiMin = this.nullableStringAdapter.fromJson(reader)
                7 -> uiStep = this.nullableStringAdapter.fromJson(reader)
                8 -> uiDefault = this.nullableStringAdapter.fromJson(reader)
                9 -> shaderMax = this.nullableStringAdapter.fromJson(reader)
                10 -> shaderMin = this.nullableStringAdapter.fromJson(reader)
                // uiIndex reuses intAdapter and, like uiType, must be present and non-null.
                11 -> {
                    uiIndex =
                        this.intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "uiIndex",
                                "uiIndex",
                                reader,
                            )
                }

                12 -> uiItems = this.nullableListAdapter.fromJson(reader)
                13 -> uiMarkLine = this.nullableStringAdapter.fromJson(reader)
                else -> {}
            }
        }
        reader.endObject()
        // Required fields are checked in the order written, so {"uiType":2,"uiIndex":0} fails
        // naming uiEnable, while {"uiEnable":true,"uiType":2,"uiIndex":0} succeeds with every
        // other field null.
        return UnityShaderParamUI(
            uiEnable = uiEnable ?: throw JsonUtil.missingProperty("uiEnable", "uiEnable", reader),
            uiType = uiType ?: throw JsonUtil.missingProperty("uiType", "uiType", reader),
            uiParamType = uiParamType,
            uiName = uiName,
            uiLocale = uiLocale,
            uiMax = uiMax,
            uiMin = uiMin,
            uiStep = uiStep,
            uiDefault = uiDefault,
            shaderMax = shaderMax,
            shaderMin = shaderMin,
            uiIndex = uiIndex ?: throw JsonUtil.missingProperty("uiIndex", "uiIndex", reader),
            uiItems = uiItems,
            uiMarkLine = uiMarkLine,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: UnityShaderParamUI?,
    ) {
        // The adapter itself rejects a null value instead of writing JSON null.
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("uiEnable")
        // No writer.name call precedes uiParamType or uiItems; each of those key strings is
        // instead passed as the last argument to the helper call just before its value.
        CommonHelpers.writeNamedBoolean(
            value_.uiEnable,
            this.booleanAdapter,
            writer,
            "uiType",
        )
        CommonHelpers.writeIntField(
            value_.uiType,
            this.intAdapter,
            writer,
            "uiParamType",
        )
        this.nullableIntAdapter.toJson(
            writer,
            value_.uiParamType,
        )
        writer.name("uiName")
        // With Moshi's default serializeNulls off, writing a null value after a name drops that
        // pending name, so null optional fields are left out of the output.
        this.nullableStringAdapter.toJson(
            writer,
            value_.uiName,
        )
        writer.name("uiLocale")
        this.nullableMapAdapter.toJson(
            writer,
            value_.uiLocale,
        )
        writer.name("uiMax")
        this.nullableStringAdapter.toJson(
            writer,
            value_.uiMax,
        )
        writer.name("uiMin")
        this.nullableStringAdapter.toJson(
            writer,
            value_.uiMin,
        )
        writer.name("uiStep")
        this.nullableStringAdapter.toJson(
            writer,
            value_.uiStep,
        )
        writer.name("uiDefault")
        this.nullableStringAdapter.toJson(
            writer,
            value_.uiDefault,
        )
        writer.name("shaderMax")
        this.nullableStringAdapter.toJson(
            writer,
            value_.shaderMax,
        )
        writer.name("shaderMin")
        this.nullableStringAdapter.toJson(
            writer,
            value_.shaderMin,
        )
        writer.name("uiIndex")
        CommonHelpers.writeIntField(
            value_.uiIndex,
            this.intAdapter,
            writer,
            "uiItems",
        )
        // Writes uiItems, whose key string went to the writeIntField call above.
        this.nullableListAdapter.toJson(
            writer,
            value_.uiItems,
        )
        writer.name("uiMarkLine")
        this.nullableStringAdapter.toJson(
            writer,
            value_.uiMarkLine,
        )
        writer.endObject()
    }

    override fun toString(): String = StringBuilderUtils.buildWithCapacity(40, "GeneratedJsonAdapter(UnityShaderParamUI)", "toString(...)")
}
