/*
 * Maps UnityShaderParam to and from a JSON object with five keys, using Moshi. fromJson collects
 * the keys in any order into nullable locals and rejects an explicit null for every key except
 * pkgParamValue. It then checks for missing keys in declaration order before building the object.
 * toJson writes the keys in that same order and sends pkgParamType through
 * CommonHelpers.writeIntField. A single String adapter serves both pkgEffectGuid and pkgParamKey.
 */
package com.dormelia.demo.effectmodel

import app.util.CommonHelpers
import app.render2.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class UnityShaderParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnityShaderParam>() {
    /**
     * The position of each name in this list is the index that selectName returns, from
     * pkgEffectGuid at 0 to ui at 4, and the when branches match these indices.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("pkgEffectGuid", "pkgParamKey", "pkgParamType", "pkgParamValue", "ui")
    /**
     * Also reads and writes pkgParamKey, because both keys are plain non-null strings.
     */
    private val effectGuidAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "pkgEffectGuid")
    /**
     * Resolved for the primitive int class, which matches the non-null pkgParamType field.
     */
    private val paramTypeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "pkgParamType")
    /**
     * pkgParamValue is the only key whose JSON null is accepted and kept as null.
     */
    private val paramValueAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pkgParamValue")
    private val uiAdapter: JsonAdapter<UnityShaderParamUI> =
        moshi.adapter(UnityShaderParamUI::class.java, emptySet(), "ui")

    override fun fromJson(reader: JsonReader): UnityShaderParam? {
        var effectGuid: String? = null
        var paramKey: String? = null
        var paramValue: String? = null
        var paramType: Int? = null
        var ui: UnityShaderParamUI? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unknown name or 0 to 4 for the names in options, so
            // every result has a branch.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    effectGuid = this.effectGuidAdapter.fromJson(reader)
                    if (effectGuid == null) {
                        throw JsonUtil.unexpectedNull(
                            "pkgEffectGuid",
                            "pkgEffectGuid",
                            reader
                        )
                    }
                }

                1 -> {
                    // pkgParamKey reuses the guid's String adapter. Only the error messages tell
                    // the two keys apart.
                    paramKey = this.effectGuidAdapter.fromJson(reader)
                    if (paramKey == null) {
                        throw JsonUtil.unexpectedNull(
                            "pkgParamKey",
                            "pkgParamKey",
                            reader
                        )
                    }
                }

                2 -> {
                    paramType = this.paramTypeAdapter.fromJson(reader)
                    if (paramType == null) {
                        throw JsonUtil.unexpectedNull(
                            "pkgParamType",
                            "pkgParamType",
                            reader
                        )
                    }
                }

                3 -> {
                    // No null check here. An explicit null and an absent key both leave paramValue
                    // null, and it is never reported as missing.
                    paramValue = this.paramValueAdapter.fromJson(reader)
                }

                4 -> {
                    ui = this.uiAdapter.fromJson(reader)
                    if (ui == null) {
                        throw JsonUtil.unexpectedNull("ui", "ui", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing keys are reported one at a time in this order. Input that lacks both pkgParamKey
        // and ui reports only pkgParamKey.
        if (effectGuid == null) {
            throw JsonUtil.missingProperty(
                "pkgEffectGuid",
                "pkgEffectGuid",
                reader
            )
        } else if (paramKey == null) {
            throw JsonUtil.missingProperty(
                "pkgParamKey",
                "pkgParamKey",
                reader
            )
        } else if (paramType == null) {
            throw JsonUtil.missingProperty(
                "pkgParamType",
                "pkgParamType",
                reader
            )
        } else if (ui != null) {
            // paramValue may still be null here, which the nullable pkgParamValue field accepts.
            return UnityShaderParam(effectGuid, paramKey, paramType, paramValue, ui)
        } else {
            throw JsonUtil.missingProperty("ui", "ui", reader)
        }
    }

    /**
     * Keys are written in declaration order: pkgEffectGuid, pkgParamKey, pkgParamType,
     * pkgParamValue, ui.
     */
    override fun toJson(jsonWriter: JsonWriter, value: UnityShaderParam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("pkgEffectGuid")
        this.effectGuidAdapter.toJson(jsonWriter, value.pkgEffectGuid)
        jsonWriter.name("pkgParamKey")
        this.effectGuidAdapter.toJson(jsonWriter, value.pkgParamKey)
        jsonWriter.name("pkgParamType")
        // The helper receives the int value, its adapter, the writer and the name of the following
        // key, pkgParamValue. That key has no separate name() call here before paramValueAdapter
        // writes.
        CommonHelpers.writeIntField(value.pkgParamType, this.paramTypeAdapter, jsonWriter, "pkgParamValue")
        this.paramValueAdapter.toJson(jsonWriter, value.pkgParamValue)
        jsonWriter.name("ui")
        this.uiAdapter.toJson(jsonWriter, value.ui)
        jsonWriter.endObject()
    }

    override fun toString(): String {
        return StringBuilderUtils.buildWithCapacity(38, "GeneratedJsonAdapter(UnityShaderParam)", "toString(...)")
    }
}
