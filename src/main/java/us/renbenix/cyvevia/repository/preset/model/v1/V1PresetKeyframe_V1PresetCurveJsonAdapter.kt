/*
 * Converts V1PresetKeyframe.V1PresetCurve to and from JSON with the mask scheme. type, subType and
 * besselData clear bits 0 to 2 when present, and bounceData is stored without a bit. If all three
 * are present, the values go straight to the constructor. If any is missing, they go with the mask
 * to the cached reflective default-arguments constructor, which supplies defaults; toJson writes
 * the four properties in options order.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

class V1PresetKeyframe_V1PresetCurveJsonAdapter(
    moshi: Moshi
) : JsonAdapter<V1PresetKeyframe.V1PresetCurve>() {

    /**
     * Positions 0 to 3 match the fromJson branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "subType",
        "besselData",
        "bounceData",
    )
    /**
     * Primitive int adapter shared by type and subType.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")
    /**
     * Used only for besselData.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "besselData")
    /**
     * Reads the nested bounce object, or null.
     */
    private val bounceDataAdapter: JsonAdapter<V1PresetKeyframe.V1PresetCurve.BounceData?> =
        moshi.adapter(V1PresetKeyframe.V1PresetCurve.BounceData::class.java, emptySet(), "bounceData")
    /**
     * Filled by the first decode that lacks type, subType or besselData, then reused.
     */
    @Volatile
    private var constructorCache: Constructor<V1PresetKeyframe.V1PresetCurve>? = null

    @Suppress("KotlinConstantConditions", "SENSELESS_COMPARISON")
    override fun fromJson(reader: JsonReader): V1PresetKeyframe.V1PresetCurve? {
        // type and subType start at 0 only because primitive locals need a value. When either key
        // is absent its bit stays set, so the constructor's defaults apply instead.
        var type = 0
        reader.beginObject()
        var subType = 0
        var besselData: String? = null
        var bounceData: V1PresetKeyframe.V1PresetCurve.BounceData? = null
        // Each bit still set marks a property absent from the JSON
        var maskAll = -1
        while (reader.hasNext()) {
            // On -1 the unknown name is still pending, so skipName runs before skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    val f0 = intAdapter.fromJson(reader)
                    if (f0 == null) {
                        throw JsonUtil.missingProperty("type", "type", reader)
                    } else {
                        type = f0
                    }
                    // Bit 0 is type, bit 1 is subType and bit 2 is besselData.
                    maskAll = maskAll and 0xFFFFFFFE.toInt()
                    continue
                }

                1 -> {
                    val f1 = intAdapter.fromJson(reader)
                    if (f1 == null) {
                        throw JsonUtil.missingProperty("subType", "subType", reader)
                    } else {
                        subType = f1
                    }
                    maskAll = maskAll and 0xFFFFFFFD.toInt()
                    continue
                }

                2 -> {
                    val f2 = stringAdapter.fromJson(reader)
                    // A JSON null for besselData throws instead of falling back to the default.
                    if (f2 == null) {
                        throw JsonUtil.missingProperty("besselData", "besselData", reader)
                    } else {
                        besselData = f2
                    }
                    maskAll = maskAll and 0xFFFFFFFB.toInt()
                    continue
                }

                3 -> {
                    // bounceData has no bit, so a missing key and an explicit null both reach the
                    // constructor as null.
                    bounceData = bounceDataAdapter.fromJson(reader)
                    continue
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 has the low three bits clear. Example: {"type":2,"besselData":"b"} leaves
        // 0xFFFFFFFA, with bit 1 still set, so subType comes from its default.
        if (0xFFFFFFF8.toInt() == maskAll) {
            return V1PresetKeyframe.V1PresetCurve(
                type,
                subType,
                besselData as String,
                bounceData
            )
        } else {
            // Missing properties fall back to the constructor defaults
            val constructorRef = constructorCache ?: V1PresetKeyframe
                .V1PresetCurve::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    V1PresetKeyframe.V1PresetCurve.BounceData::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.defaultConstructorMarker,
                ).let {
                    this.constructorCache = it
                    it
                }
            val localInstance = constructorRef.newInstance(
                type,
                subType,
                besselData,
                bounceData,
                maskAll,
                null
            )
            return localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value: V1PresetKeyframe.V1PresetCurve?) {
        // Rejects null; nullSafe() is needed for nullable output.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("subType")
        intAdapter.toJson(writer, value.subType)
        writer.name("besselData")
        stringAdapter.toJson(writer, value.besselData)
        writer.name("bounceData")
        bounceDataAdapter.toJson(writer, value.bounceData)
        writer.endObject()
    }

    override fun toString(): String {
        // 52 = 21 + 17 for "V1PresetKeyframe." + 13 for "V1PresetCurve" + 1.
        return buildString(capacity = 52) {
            append("GeneratedJsonAdapter(")
                .append("V1PresetKeyframe.")
                .append("V1PresetCurve")
                .append(')')
        }
    }
}
