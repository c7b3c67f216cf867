/*
 * Reads and writes V1PresetParameter JSON with Moshi. fromJson matches keys through options and
 * decodes each value with a per-type adapter. It also records in a bit mask which properties were
 * present. When all six are present it calls the primary constructor. Otherwise it passes the mask
 * to the Kotlin default-argument constructor, which is found by reflection once and cached, so
 * absent properties take their declared defaults. toJson always writes all six keys.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class V1PresetParameterJsonAdapter(moshi: Moshi) : JsonAdapter<V1PresetParameter>() {
    @Volatile
    private var constructorRef: Constructor<V1PresetParameter>? = null

    /**
     * Each name's position is the index selectName returns, so this order must stay aligned with
     * the when branches and with mask bits 0x1 through 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pkgParamKey", "pkgParamType",
        "valueType", "targetGuid", "paramValue", "keyframes")

    /**
     * One string adapter serves pkgParamKey, targetGuid and paramValue; intAdapter likewise serves
     * both Int fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "pkgParamKey")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "pkgParamType")

    private val listOfV1PresetKeyframeAdapter: JsonAdapter<List<V1PresetKeyframe>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, V1PresetKeyframe::class.java),
        emptySet(), "keyframes")

    override fun fromJson(reader: JsonReader): V1PresetParameter {
        var pkgParamKey: String? = null
        // Missing Int properties do not take these zeros: their mask bit stays set, so the
        // constructor applies the class defaults, 0 for pkgParamType and 1 for valueType.
        var pkgParamType: Int? = 0
        var valueType: Int? = 0
        var targetGuid: String? = null
        var paramValue: String? = null
        var keyframes: List<V1PresetKeyframe>? = null
        // Each set bit marks a property that was not read and keeps its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known key throws instead of falling back to the default.
                    pkgParamKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pkgParamKey", "pkgParamKey", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    pkgParamType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pkgParamType", "pkgParamType", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    valueType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueType",
                        "valueType", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    targetGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "targetGuid", "targetGuid", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    paramValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paramValue", "paramValue", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    keyframes = listOfV1PresetKeyframeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "keyframes", "keyframes", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the six low bits cleared, meaning every key was read, so each cast holds
        // and the plain constructor is enough.
        if (mask0 == -64) {
            return V1PresetParameter(
                pkgParamKey = pkgParamKey as String,
                pkgParamType = pkgParamType as Int,
                valueType = valueType as Int,
                targetGuid = targetGuid as String,
                paramValue = paramValue as String,
                keyframes = keyframes as List<V1PresetKeyframe>,
            )
        }
        // Example: if only pkgParamKey and keyframes are present, the mask is -1 with 0x1 and 0x20
        // cleared, which is -34. Bits 0x2 to 0x10 stay set, so the four middle arguments get their
        // defaults even though null or 0 is passed for them.
        val localConstructor: Constructor<V1PresetParameter> = this.constructorRef
            ?: V1PresetParameter::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
                Int::class.java, String::class.java, String::class.java, List::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
        return localConstructor.newInstance(pkgParamKey, pkgParamType, valueType, targetGuid,
            paramValue, keyframes, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: V1PresetParameter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pkgParamKey")
        stringAdapter.toJson(writer, value.pkgParamKey)
        writer.name("pkgParamType")
        intAdapter.toJson(writer, value.pkgParamType)
        writer.name("valueType")
        intAdapter.toJson(writer, value.valueType)
        writer.name("targetGuid")
        stringAdapter.toJson(writer, value.targetGuid)
        writer.name("paramValue")
        stringAdapter.toJson(writer, value.paramValue)
        writer.name("keyframes")
        listOfV1PresetKeyframeAdapter.toJson(writer, value.keyframes)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) { append("GeneratedJsonAdapter(V1PresetParameter)") }
    }
}
