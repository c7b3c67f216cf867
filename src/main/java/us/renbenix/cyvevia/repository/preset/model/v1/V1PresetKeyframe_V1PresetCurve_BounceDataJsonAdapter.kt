/*
 * Converts V1PresetKeyframe.V1PresetCurve.BounceData to and from JSON: one int and two floats,
 * which clear bits 0, 1 and 2 of the mask when present. If all three are present, it calls the
 * constructor directly. Otherwise it passes the mask to the default-arguments constructor, which
 * is looked up by reflection once and cached, so absent fields get their defaults.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

class V1PresetKeyframe_V1PresetCurve_BounceDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<V1PresetKeyframe.V1PresetCurve.BounceData>() {

    /**
     * The order sets the indexes 0 to 2 that fromJson branches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bounceSubType",
        "waveLength",
        "bottomSlope",
    )
    /**
     * Primitive int adapter for bounceSubType.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bounceSubType")
    /**
     * One primitive float adapter reads and writes both waveLength and bottomSlope.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "waveLength")
    @Volatile
    private var constructorCache: Constructor<V1PresetKeyframe.V1PresetCurve.BounceData>? = null

    @Suppress("KotlinConstantConditions", "SENSELESS_COMPARISON")
    override fun fromJson(reader: JsonReader): V1PresetKeyframe.V1PresetCurve.BounceData? {
        // The zeros are placeholders for primitive locals. An absent field keeps its bit set, so
        // the constructor default is used, not 0.
        var bounceSubType = 0
        var waveLength = 0f
        reader.beginObject()
        var bottomSlope = 0f
        // Each bit still set marks a property absent from the JSON
        var maskAll = -1
        while (reader.hasNext()) {
            // selectName leaves unmatched names unread, so each must be skipped along with its
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    val f0 = intAdapter.fromJson(reader)
                    if (f0 == null) {
                        // A null value is rejected here rather than defaulted.
                        throw JsonUtil.missingProperty(
                            "bounceSubType",
                            "bounceSubType",
                            reader
                        )
                    } else {
                        bounceSubType = f0
                    }
                    // Bits 0, 1 and 2 track bounceSubType, waveLength and bottomSlope.
                    maskAll = maskAll and 0xFFFFFFFE.toInt()
                    continue
                }

                1 -> {
                    val f1 = floatAdapter.fromJson(reader)
                    if (f1 == null) {
                        throw JsonUtil.missingProperty("waveLength", "waveLength", reader)
                    } else {
                        waveLength = f1
                    }
                    maskAll = maskAll and 0xFFFFFFFD.toInt()
                    continue
                }

                2 -> {
                    val f2 = floatAdapter.fromJson(reader)
                    if (f2 == null) {
                        throw JsonUtil.missingProperty("bottomSlope", "bottomSlope", reader)
                    } else {
                        bottomSlope = f2
                    }
                    maskAll = maskAll and 0xFFFFFFFB.toInt()
                    continue
                }
            }
        }
        reader.endObject()
        // Example: {"waveLength":1.5} clears only bit 1, leaving 0xFFFFFFFD, so bounceSubType and
        // bottomSlope come from their defaults through the else branch.
        if (0xFFFFFFF8.toInt() == maskAll) {
            return V1PresetKeyframe.V1PresetCurve.BounceData(
                bounceSubType,
                waveLength,
                bottomSlope
            )
        } else {
            // Missing properties fall back to the constructor defaults
            val constructorRef = constructorCache ?: V1PresetKeyframe
                .V1PresetCurve.BounceData::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonUtil.defaultConstructorMarker
                ).let {
                    this.constructorCache = it
                    it
                }
            // Argument order: the three fields, the mask, then null for the marker.
            val localInstance = constructorRef.newInstance(
                bounceSubType,
                waveLength,
                bottomSlope,
                maskAll,
                null
            )
            return localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value: V1PresetKeyframe.V1PresetCurve.BounceData?) {
        // Null input throws; callers that want null output wrap this adapter with nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bounceSubType")
        intAdapter.toJson(writer, value.bounceSubType)
        writer.name("waveLength")
        floatAdapter.toJson(writer, value.waveLength)
        writer.name("bottomSlope")
        floatAdapter.toJson(writer, value.bottomSlope)
        writer.endObject()
    }

    override fun toString(): String {
        // 63 = 21 + 17 + 14 for "V1PresetCurve." + 10 for "BounceData" + 1.
        return buildString(capacity = 63) {
            append("GeneratedJsonAdapter(")
                .append("V1PresetKeyframe.")
                .append("V1PresetCurve.")
                .append("BounceData")
                .append(')')
        }
    }
}
