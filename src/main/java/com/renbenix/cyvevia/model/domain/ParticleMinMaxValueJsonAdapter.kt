/*
 * Converts ParticleMinMaxValue to and from a JSON object with eight named fields. fromJson reads
 * the fields in any order, with each name's index in options choosing the branch. It then builds
 * the object, using defaults for anything absent. toJson writes all eight names back in a fixed
 * order.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class ParticleMinMaxValueJsonAdapter : JsonAdapter<ParticleMinMaxValue> {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "valueMax",
        "valueMin",
        "curveMax",
        "curveMin",
        "value",
        "curve",
        "curveMultiplier",
        "mode"
    )
    private val stringAdapter: JsonAdapter<String>
    private val floatAdapter: JsonAdapter<Float>
    private val intAdapter: JsonAdapter<Int>

    constructor(moshi: Moshi) {
        // The six string fields share one adapter, while curveMultiplier and mode each get a
        // primitive adapter.
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "valueMax")
        floatAdapter = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "curveMultiplier")
        intAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "mode")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ParticleMinMaxValue)"
    }

    override fun fromJson(reader: JsonReader): ParticleMinMaxValue {
        reader.beginObject()
        var valueMax: String? = null
        var valueMin: String? = null
        var curveMax: String? = null
        var curveMin: String? = null
        var value_: String? = null
        var curve: String? = null
        var curveMultiplier: Float? = null
        var mode: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // String fields are stored as returned, with no null check, so an absent field and
                // an explicit null both end up as null.
                0 -> valueMax = stringAdapter.fromJson(reader)
                1 -> valueMin = stringAdapter.fromJson(reader)
                2 -> curveMax = stringAdapter.fromJson(reader)
                3 -> curveMin = stringAdapter.fromJson(reader)
                4 -> value_ = stringAdapter.fromJson(reader)
                5 -> curve = stringAdapter.fromJson(reader)
                6 -> {
                    // curveMultiplier and mode reject an explicit null through JsonUtil.l. When
                    // they are absent, they fall back to 1.0 and 0, the constructor's defaults.
                    curveMultiplier = floatAdapter.fromJson(reader)
                    if (curveMultiplier == null) {
                        throw JsonUtil.l("curveMultiplier","curveMultiplier",reader)
                    }
                }
                7 -> {
                    mode = intAdapter.fromJson(reader)
                    if (mode == null) {
                        throw JsonUtil.l("mode", "mode", reader)
                    }
                }
                -1 -> {
                    // Unknown names are skipped along with their values, and a repeated known name
                    // keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so {} yields all strings null, a multiplier of 1.0 and mode 0,
        // while {"mode":1} changes only the mode.
        return ParticleMinMaxValue(
            valueMax,
            valueMin,
            curveMax,
            curveMin,
            value_,
            curve,
            curveMultiplier ?: 1.0f,
            mode ?: 0
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParticleMinMaxValue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Reading this output back through fromJson gives the same field values, because a string
        // written as null, or left out, reads back as null.
        writer.name("valueMax")
        stringAdapter.toJson(writer, value_.valueMax)
        writer.name("valueMin")
        stringAdapter.toJson(writer, value_.valueMin)
        writer.name("curveMax")
        stringAdapter.toJson(writer, value_.curveMax)
        writer.name("curveMin")
        stringAdapter.toJson(writer, value_.curveMin)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("curve")
        stringAdapter.toJson(writer, value_.curve)
        writer.name("curveMultiplier")
        floatAdapter.toJson(writer, value_.curveMultiplier)
        writer.name("mode")
        intAdapter.toJson(writer, value_.mode)
        writer.endObject()
    }
}
