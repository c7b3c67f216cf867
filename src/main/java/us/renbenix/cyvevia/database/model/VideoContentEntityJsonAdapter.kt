/*
 * Converts a VideoContentEntity to and from a JSON object with Moshi. fromJson matches each key
 * against the options table and reads its value with the matching per-type adapter into a local.
 * It also clears one bit of a mask for every defaulted property it meets. After the object closes,
 * it calls the primary constructor when all of those were present, or else a reflectively found
 * default-arguments constructor cached in a volatile field. toJson passes all fifteen properties,
 * in one fixed order, to the same adapters or to JsonFieldWriter helpers.
 */
package us.renbenix.cyvevia.database.model

import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import com.renbenix.cyvevia.model.domain.speedcontrol.RangeDeviation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import jsonwrite.JsonFieldWriter
import java.lang.reflect.Constructor

class VideoContentEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoContentEntity>() {
    /**
     * The position of each key here is the index selectName returns, and the branches of fromJson
     * depend on it. Key 7 is "isFraminged" and fills isInterpolated, so reordering or inserting
     * keys shifts every branch after it.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("frameCount", "frameRate",
        "end", "audioId", "volume", "fadeIn", "fadeOut", "isFraminged",
        "isExplained", "reversedResourceId", "cutoutInfo", "originResourceId",
        "linearSpeed", "curveSpeed", "rangeDeviation")

    /**
     * Shared by frameCount, end and volume.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "frameCount")

    @JvmField
    val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "frameRate")

    @JvmField
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "audioId")

    /**
     * Shared by the isFraminged and isExplained keys, though it is requested under the name
     * isInterpolated.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isInterpolated")

    @JvmField
    val cutoutInfoAdapter: JsonAdapter<CutoutInfo?> = moshi.adapter(CutoutInfo::class.java, emptySet(), "cutoutInfo")

    @JvmField
    val curveSpeedAdapter: JsonAdapter<CurveSpeed?> = moshi.adapter(CurveSpeed::class.java, emptySet(), "curveSpeed")

    @JvmField
    val rangeDeviationAdapter: JsonAdapter<RangeDeviation?> = moshi.adapter(RangeDeviation::class.java, emptySet(),
        "rangeDeviation")

    /**
     * Filled by the first fromJson call that needs defaults. Being volatile, a constructor stored
     * by one thread is seen by others; two racing threads may both look it up, and either result
     * serves.
     */
    @Volatile
    @JvmField
    var cachedConstructor: Constructor<VideoContentEntity>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("VideoContentEntity").append(')')
    }

    /**
     * Properties may arrive in any order, and a repeated key overwrites the earlier value. Missing
     * frameCount, frameRate or end ends in JsonUtil.unexpectedNull once the object is read, while
     * an adapter returning null for a non-nullable key throws JsonUtil.missingProperty at once.
     */
    override fun fromJson(reader: JsonReader): VideoContentEntity {
        var frameCount_: Int? = null
        var frameRate_: Float? = null
        var end_: Int? = null
        var audioId_: String? = null
        // Placeholders: when volume through linearSpeed is absent, its mask bit stays set and the
        // default-arguments constructor uses the declared default instead of these values.
        var volume_ = 0
        var fadeIn_ = 0.0f
        var fadeOut_ = 0.0f
        var isInterpolated_ = false
        var isExplained_ = false
        var reversedResourceId_: String? = null
        var cutoutInfo_: CutoutInfo? = null
        var originResourceId_: String? = null
        var linearSpeed_ = 0.0f
        var curveSpeed_: CurveSpeed? = null
        var rangeDeviation_: RangeDeviation? = null
        // Starts with every bit set. Bits 4 to 14 line up with option indexes 4 to 14 and are
        // cleared as those properties are read; indexes 0 to 3 never touch the mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> frameCount_ = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("frameCount", "frameCount", reader)

                1 -> frameRate_ = floatAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("frameRate", "frameRate", reader)

                2 -> end_ = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("end", "end", reader)

                // audioId is nullable and has no mask bit, so a missing key and an explicit null
                // both leave it null.
                3 -> audioId_ = stringAdapter.fromJson(reader)

                4 -> {
                    volume_ = intAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("volume", "volume", reader)

                    // Clears bit 4 (0x10): starting from -1 this leaves 0xffffffef.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    fadeIn_ = floatAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("fadeIn", "fadeIn", reader)

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    fadeOut_ = floatAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("fadeOut", "fadeOut", reader)

                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    isInterpolated_ = booleanAdapter.fromJson(reader) ?: throw
                            // The JSON key here is "isFraminged", and its value goes to
                            // isInterpolated.
                            JsonUtil.missingProperty("isInterpolated", "isFraminged", reader)

                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    isExplained_ = booleanAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("isExplained", "isExplained", reader)

                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    reversedResourceId_ = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    cutoutInfo_ = cutoutInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    originResourceId_ = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    linearSpeed_ = floatAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("linearSpeed", "linearSpeed", reader)

                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    curveSpeed_ = curveSpeedAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    rangeDeviation_ = rangeDeviationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
            }
        }
        reader.endObject()
        // All optional properties were present: use the primary constructor.
        if (mask0 == 0xffff800f.toInt()) {
            return VideoContentEntity(
                frameCount_ ?: throw JsonUtil.unexpectedNull("frameCount", "frameCount", reader),
                frameRate_ ?: throw JsonUtil.unexpectedNull("frameRate", "frameRate", reader),
                end_ ?: throw JsonUtil.unexpectedNull("end", "end", reader), audioId_, volume_,
                fadeIn_, fadeOut_, isInterpolated_, isExplained_, reversedResourceId_,
                cutoutInfo_, originResourceId_, linearSpeed_, curveSpeed_, rangeDeviation_)

        } else {
            // Looks up Kotlin's synthetic constructor: the fifteen property types followed by an
            // Int bit mask and the default-constructor marker. This parameter list must stay in
            // step with VideoContentEntity's primary constructor, or getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<VideoContentEntity> = this.cachedConstructor ?:
                VideoContentEntity::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, CutoutInfo::class.java,
                String::class.java, Float::class.javaPrimitiveType, CurveSpeed::class.java,
                RangeDeviation::class.java, Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.cachedConstructor = it }

            // mask0 is passed as the bit mask, so each property still marked in it gets its
            // declared default; null fills the marker slot.
            return localConstructor.newInstance(
                frameCount_ ?: throw JsonUtil.unexpectedNull("frameCount", "frameCount", reader),
                frameRate_ ?: throw JsonUtil.unexpectedNull("frameRate", "frameRate", reader),
                end_ ?: throw JsonUtil.unexpectedNull("end", "end", reader), audioId_, volume_,
                fadeIn_, fadeOut_, isInterpolated_, isExplained_, reversedResourceId_,
                cutoutInfo_, originResourceId_, linearSpeed_, curveSpeed_, rangeDeviation_,
                mask0, null
            )
        }
    }

    /**
     * Only non-null entities are written; a null value throws NullPointerException, so callers
     * needing nulls must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: VideoContentEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("frameCount")
        // Each JsonFieldWriter call is given the property value, its adapter and the key of the
        // property that follows it. The value after such a call gets no writer.name of its own, so
        // keeping this call order is what keeps keys and values paired.
        JsonFieldWriter.writeIntField(value_.frameCount, intAdapter, writer, "frameRate")
        JsonFieldWriter.writeFloatField(value_.frameRate, floatAdapter, writer, "end")
        JsonFieldWriter.writeIntField(value_.end, intAdapter, writer, "audioId")
        stringAdapter.toJson(writer, value_.audioId)
        writer.name("volume")
        JsonFieldWriter.writeIntField(value_.volume, intAdapter, writer, "fadeIn")
        JsonFieldWriter.writeFloatField(value_.fadeIn, floatAdapter, writer, "fadeOut")
        // The key handed on for isInterpolated is "isFraminged", matching the key fromJson reads.
        JsonFieldWriter.writeFloatField(value_.fadeOut, floatAdapter, writer, "isFraminged")
        JsonFieldWriter.writeNamedBoolean(value_.isInterpolated, booleanAdapter, writer, "isExplained")
        JsonFieldWriter.writeNamedBoolean(value_.isExplained, booleanAdapter, writer, "reversedResourceId")
        stringAdapter.toJson(writer, value_.reversedResourceId)
        writer.name("cutoutInfo")
        cutoutInfoAdapter.toJson(writer, value_.cutoutInfo)
        writer.name("originResourceId")
        stringAdapter.toJson(writer, value_.originResourceId)
        writer.name("linearSpeed")
        JsonFieldWriter.writeFloatField(value_.linearSpeed, floatAdapter, writer, "curveSpeed")
        curveSpeedAdapter.toJson(writer, value_.curveSpeed)
        writer.name("rangeDeviation")
        rangeDeviationAdapter.toJson(writer, value_.rangeDeviation)
        writer.endObject()
    }
}
