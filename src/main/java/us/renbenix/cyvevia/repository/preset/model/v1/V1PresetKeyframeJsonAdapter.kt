/*
 * Converts V1PresetKeyframe to and from JSON using the mask scheme. time and value clear bits 0
 * and 1 when present, while curve is read into its local without touching the mask. If both
 * tracked bits are cleared, the constructor is called directly. Otherwise the reflectively found
 * default-arguments constructor, cached in constructorCache, fills in the missing ones.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

class V1PresetKeyframeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<V1PresetKeyframe>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "time",
        "value",
        "curve",
    )
    /**
     * Uses the primitive float type, so time is read as a non-null Float.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "time")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "value")
    /**
     * Adapter for the nested curve object; its value may be null.
     */
    private val curveAdapter: JsonAdapter<V1PresetKeyframe.V1PresetCurve?> =
        moshi.adapter(V1PresetKeyframe.V1PresetCurve::class.java, emptySet(), "curve")
    @Volatile
    private var constructorCache: Constructor<V1PresetKeyframe>? = null

    @Suppress("KotlinConstantConditions", "SENSELESS_COMPARISON")
    override fun fromJson(reader: JsonReader): V1PresetKeyframe? {
        // A placeholder, because a primitive local needs a value. If time is absent, bit 0 stays
        // set and the constructor's default handling decides the value instead.
        var time = 0f
        reader.beginObject()
        var value: String? = null
        var curve: V1PresetKeyframe.V1PresetCurve? = null
        // Each bit still set marks a property absent from the JSON
        var maskAll = -1
        while (reader.hasNext()) {
            // Unknown keys come back as -1 with the name still unread, hence skipName and then
            // skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    val f0 = floatAdapter.fromJson(reader)
                    if (f0 == null) {
                        throw JsonUtil.missingProperty("time", "time", reader)
                    } else {
                        time = f0
                    }
                    // Bit 0 marks time as present; bit 1 below marks value.
                    maskAll = maskAll and 0xFFFFFFFE.toInt()
                    continue
                }

                1 -> {
                    val f1 = stringAdapter.fromJson(reader)
                    // An explicit null value throws rather than falling back to the default.
                    if (f1 == null) {
                        throw JsonUtil.missingProperty("value__", "value", reader)
                    } else {
                        value = f1
                    }
                    maskAll = maskAll and 0xFFFFFFFD.toInt()
                    continue
                }

                2 -> {
                    // curve clears no bit, so an explicit null and an absent key both give null
                    // here.
                    curve = curveAdapter.fromJson(reader)
                    continue
                }
            }
        }
        reader.endObject()
        // Only bits 0 and 1 are tested. Example: {"value":"v"} leaves 0xFFFFFFFE, so the else
        // branch runs and time is left to its default.
        if (0xFFFFFFFC.toInt() == maskAll) {
            return V1PresetKeyframe(
                time,
                value as String,
                curve
            )
        } else {
            // Missing properties fall back to the constructor defaults
            val constructorRef = constructorCache ?: V1PresetKeyframe::class.java
                .getDeclaredConstructor(
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    V1PresetKeyframe.V1PresetCurve::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.defaultConstructorMarker,
                ).let {
                    this.constructorCache = it
                    it
                }
            val localInstance = constructorRef.newInstance(
                time,
                value,
                curve,
                maskAll,
                null
            )
            return localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value: V1PresetKeyframe?) {
        // Null input throws; wrap this adapter with nullSafe() to allow it.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("time")
        floatAdapter.toJson(writer, value.time)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("curve")
        curveAdapter.toJson(writer, value.curve)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 = 21 + 16 for "V1PresetKeyframe" + 1.
        return buildString(capacity = 38) {
            append("GeneratedJsonAdapter(")
                .append("V1PresetKeyframe")
                .append(')')
        }
    }
}
