/*
 * Converts UnityPkgParameter to and from JSON objects with fourteen optional keys, using seven
 * Moshi adapters shared by type between fromJson and toJson. Reading stores each recognised key in
 * a local and builds the parameter after the closing brace; nothing is required, so an empty
 * object yields a parameter whose fields are all null. A related parameter goes through Moshi's
 * adapter for this same type, so nesting goes as deep as the JSON does.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UnityPkgParameterJsonAdapter(moshi: Moshi) : JsonAdapter<UnityPkgParameter>() {
    /**
     * Each name's position is its branch number in fromJson; for instance pkgParamValue_Vector4 is
     * 11 and is read into vectorValue.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pkgEffectGuid",
        "pkgParamKey",
        "pkgParamType",
        "pkgParamValue",
        "pkgParamKeyframeEnable",
        "pkgParamScaleType",
        "pkgParamKeyframes",
        "pkgRelatedParameter",
        "pkgResourceKey",
        "pkgParamValue_Double",
        "pkgParamValue_Int",
        "pkgParamValue_Vector4",
        "pkgParamKey_ShaderPropertyID",
        "ForceExpandFramekey",
    )

    /**
     * Serves all four string keys: pkgEffectGuid, pkgParamKey, pkgParamValue and pkgResourceKey.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "pkgEffectGuid",
    )

    /**
     * Serves the four Int? keys: pkgParamType, pkgParamScaleType, pkgParamValue_Int and
     * pkgParamKey_ShaderPropertyID.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "pkgParamType",
    )

    /**
     * Serves pkgParamKeyframeEnable and ForceExpandFramekey.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "pkgParamKeyframeEnable",
    )

    /**
     * Elements are untyped, so Moshi's Object adapter reads each keyframe as a Map, List, String,
     * Double, Boolean or null; a keyframe written as 2 comes back as 2.0.
     */
    private val keyframesAdapter: JsonAdapter<List<Any?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Any::class.java),
        emptySet(),
        "pkgParamKeyframes",
    )

    /**
     * Requests from Moshi the adapter for UnityPkgParameter, the same type this class converts.
     */
    private val relatedParameterAdapter: JsonAdapter<UnityPkgParameter?> = moshi.adapter(
        UnityPkgParameter::class.java, emptySet(), "pkgRelatedParameter",
    )

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "pkgParamValue_Double",
    )

    /**
     * pkgParamValue_Vector4 has no fixed shape: a JSON object becomes a Map, an array a List and a
     * number a Double, and toJson writes it back by its runtime type.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java, emptySet(), "pkgParamValue_Vector4",
    )

    /**
     * No key is checked for null or absence; when a key repeats, the later value replaces the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): UnityPkgParameter? {
        reader.beginObject()
        var effectGuid: String? = null
        var paramKey: String? = null
        var paramType: Int? = null
        var paramValue: String? = null
        var keyframeEnable: Boolean? = null
        var scaleType: Int? = null
        var keyframes: List<Any?>? = null
        var relatedParam: UnityPkgParameter? = null
        var resourceKey: String? = null
        var doubleValue: Double? = null
        var intValue: Int? = null
        var vectorValue: Any? = null
        var shaderPropId: Int? = null
        var forceExpand: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> effectGuid = stringAdapter.fromJson(reader)
                1 -> paramKey = stringAdapter.fromJson(reader)
                2 -> paramType = intAdapter.fromJson(reader)
                3 -> paramValue = stringAdapter.fromJson(reader)
                4 -> keyframeEnable = booleanAdapter.fromJson(reader)
                5 -> scaleType = intAdapter.fromJson(reader)
                6 -> keyframes = keyframesAdapter.fromJson(reader)
                // Recurses into the nested parameter object through the adapter obtained from
                // Moshi.
                7 -> relatedParam = relatedParameterAdapter.fromJson(reader)
                8 -> resourceKey = stringAdapter.fromJson(reader)
                9 -> doubleValue = doubleAdapter.fromJson(reader)
                10 -> intValue = intAdapter.fromJson(reader)
                11 -> vectorValue = anyAdapter.fromJson(reader)
                12 -> shaderPropId = intAdapter.fromJson(reader)
                13 -> forceExpand = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are dropped, their nested values skipped as a whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnityPkgParameter(
            pkgEffectGuid = effectGuid,
            pkgParamKey = paramKey,
            pkgParamType = paramType,
            pkgParamValue = paramValue,
            pkgParamKeyframeEnable = keyframeEnable,
            pkgParamScaleType = scaleType,
            pkgParamKeyframes = keyframes,
            pkgRelatedParameter = relatedParam,
            pkgResourceKey = resourceKey,
            pkgParamValue_Double = doubleValue,
            pkgParamValue_Int = intValue,
            pkgParamValue_Vector4 = vectorValue,
            pkgParamKey_ShaderPropertyID = shaderPropId,
            ForceExpandFramekey = forceExpand,
        )
    }

    /**
     * Writes all fourteen keys in options order; null fields are kept or dropped according to the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: UnityPkgParameter?) {
        // A null parameter throws here; wrap this adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pkgEffectGuid")
        stringAdapter.toJson(writer, value.pkgEffectGuid)
        writer.name("pkgParamKey")
        stringAdapter.toJson(writer, value.pkgParamKey)
        writer.name("pkgParamType")
        intAdapter.toJson(writer, value.pkgParamType)
        writer.name("pkgParamValue")
        stringAdapter.toJson(writer, value.pkgParamValue)
        writer.name("pkgParamKeyframeEnable")
        booleanAdapter.toJson(writer, value.pkgParamKeyframeEnable)
        writer.name("pkgParamScaleType")
        intAdapter.toJson(writer, value.pkgParamScaleType)
        writer.name("pkgParamKeyframes")
        keyframesAdapter.toJson(writer, value.pkgParamKeyframes)
        writer.name("pkgRelatedParameter")
        relatedParameterAdapter.toJson(writer, value.pkgRelatedParameter)
        writer.name("pkgResourceKey")
        stringAdapter.toJson(writer, value.pkgResourceKey)
        writer.name("pkgParamValue_Double")
        doubleAdapter.toJson(writer, value.pkgParamValue_Double)
        writer.name("pkgParamValue_Int")
        intAdapter.toJson(writer, value.pkgParamValue_Int)
        writer.name("pkgParamValue_Vector4")
        anyAdapter.toJson(writer, value.pkgParamValue_Vector4)
        writer.name("pkgParamKey_ShaderPropertyID")
        intAdapter.toJson(writer, value.pkgParamKey_ShaderPropertyID)
        writer.name("ForceExpandFramekey")
        booleanAdapter.toJson(writer, value.ForceExpandFramekey)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 prefix characters, 17 for UnityPkgParameter and one parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UnityPkgParameter").append(')')
    }
}
