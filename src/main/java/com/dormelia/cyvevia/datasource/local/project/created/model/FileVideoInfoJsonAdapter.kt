/*
 * Converts FileVideoInfo to and from a JSON object with Moshi, using one key per constructor
 * parameter. fromJson reads keys in any order into locals and skips unknown ones. It records in a
 * bitmask which defaulted properties it saw. If all six were present, it builds the object through
 * the primary constructor. Otherwise it uses Kotlin's synthetic default-argument constructor,
 * looked up by reflection and cached, so absent keys take their declared defaults. toJson writes
 * every property back under the same key names.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import json.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

class FileVideoInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FileVideoInfo>() {

    /**
     * The index order here is the contract with the when branches in fromJson: selectName returns
     * the position of the matched key, so inserting or reordering a name shifts every branch after
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "duration", "frameRate", "frameSize", "videoID", "audioID",
        "mediaId", "offset", "volume", "fadeInTime", "fadeOutTime",
        "isFraminged", "isExplained", "remapInfo", "reversedMediaId",
        "originResourceId", "remoteResourceId"
    )

    /**
     * The delegate adapters are obtained once per adapter instance. floatAdapter serves all four
     * float fields, intAdapter both ints, booleanAdapter both flags, and nullableStringAdapter the
     * four optional strings.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "duration")
    private val frameSizeAdapter: JsonAdapter<FileVideoFrameSize> = moshi.adapter(FileVideoFrameSize::class.java, emptySet(), "frameSize")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "videoID")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "audioID")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "offset")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isInterpolated")
    private val filePropertyAdapter: JsonAdapter<FileProperty?> = moshi.adapter(FileProperty::class.java, emptySet(), "remapInfo")

    /**
     * This is filled on the first fromJson call that lacks a defaulted key. Concurrent first calls
     * may each repeat the same reflective lookup and store an equal result.
     */
    @Volatile
    private var cachedConstructor: Constructor<FileVideoInfo>? = null

    override fun fromJson(reader: JsonReader): FileVideoInfo {
        // The mask starts with every bit set. A bit is cleared when the key for the parameter at
        // that position is read, and only positions 7 to 11 and 15 are ever cleared.
        var mask = -1
        var duration: Float? = null
        var frameRate: Float? = null
        var frameSize: FileVideoFrameSize? = null
        var videoID: String? = null
        var audioID: String? = null
        var mediaId: String? = null
        var offset: Int? = null
        // These are placeholders for defaulted properties. When a key is absent, its bit stays set
        // and the constructor substitutes the declared default, so isExplained ends up true, not
        // false.
        var volume = 0
        var fadeInTime = 0.0f
        var fadeOutTime = 0.0f
        var isInterpolated = false
        var isExplained = false
        var remapInfo: FileProperty? = null
        var reversedMediaId: String? = null
        var originResourceId: String? = null
        var remoteResourceId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its whole value, including any nested object.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a non-null property is rejected at once by throwing what
                // JsonUtil.unexpectedNull returns. An absent key is caught later by
                // missingProperty.
                0 -> duration = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("duration", "duration", reader)
                1 -> frameRate = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("frameRate", "frameRate", reader)
                2 -> frameSize = frameSizeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("frameSize", "frameSize", reader)
                3 -> videoID = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("videoID", "videoID", reader)
                // audioID is nullable and has no default, so a null value is accepted and an
                // absent key leaves null; no mask bit is involved.
                4 -> audioID = nullableStringAdapter.fromJson(reader)
                5 -> mediaId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("mediaId", "mediaId", reader)
                6 -> offset = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("offset", "offset", reader)
                7 -> {
                    volume = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("volume", "volume", reader)
                    // volume is parameter 7, so 0x80 is bit 7; clearing it marks the value as
                    // supplied.
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    fadeInTime = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fadeInTime", "fadeInTime", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    fadeOutTime = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fadeOutTime", "fadeOutTime", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    // The first name passed is the Kotlin property and the second is the JSON key;
                    // they differ only for this field.
                    isInterpolated = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isInterpolated", "isFraminged", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    isExplained = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isExplained", "isExplained", reader)
                    mask = mask and 0x800.inv()
                }
                12 -> remapInfo = filePropertyAdapter.fromJson(reader)
                13 -> reversedMediaId = nullableStringAdapter.fromJson(reader)
                14 -> originResourceId = nullableStringAdapter.fromJson(reader)
                15 -> {
                    remoteResourceId = nullableStringAdapter.fromJson(reader)
                    // remoteResourceId is parameter 15 and the only nullable property with a
                    // default, so it clears bit 0x8000 even when the value read is null.
                    mask = mask and 0x8000.inv()
                }
            }
        }
        reader.endObject()

        // All defaulted properties were present: call the primary constructor directly
        if (mask == -36737) {
            return FileVideoInfo(
                duration ?: throw JsonUtil.missingProperty("duration", "duration", reader),
                frameRate ?: throw JsonUtil.missingProperty("frameRate", "frameRate", reader),
                frameSize ?: throw JsonUtil.missingProperty("frameSize", "frameSize", reader),
                videoID ?: throw JsonUtil.missingProperty("videoID", "videoID", reader),
                audioID,
                mediaId ?: throw JsonUtil.missingProperty("mediaId", "mediaId", reader),
                offset ?: throw JsonUtil.missingProperty("offset", "offset", reader),
                volume, fadeInTime, fadeOutTime, isInterpolated, isExplained,
                remapInfo, reversedMediaId, originResourceId, remoteResourceId
            )
        }

        var localConstructor = cachedConstructor
        if (localConstructor == null) {
            // The lookup lists the sixteen property types in declaration order, then an Int for
            // the mask and the marker type, matching the synthetic constructor. Adding a property
            // means updating this list, options, the branches, the mask constant and both
            // constructor calls.
            localConstructor = FileVideoInfo::class.java.getDeclaredConstructor(
                Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, FileVideoFrameSize::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, FileProperty::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
        }

        // For example, an object without volume leaves bit 0x80 set, so mask is -36737 + 128 =
        // -36609. The constructor then uses the default 100 instead of the placeholder 0. The
        // trailing null fills the marker parameter.
        return localConstructor!!.newInstance(
            duration ?: throw JsonUtil.missingProperty("duration", "duration", reader),
            frameRate ?: throw JsonUtil.missingProperty("frameRate", "frameRate", reader),
            frameSize ?: throw JsonUtil.missingProperty("frameSize", "frameSize", reader),
            videoID ?: throw JsonUtil.missingProperty("videoID", "videoID", reader),
            audioID,
            mediaId ?: throw JsonUtil.missingProperty("mediaId", "mediaId", reader),
            offset ?: throw JsonUtil.missingProperty("offset", "offset", reader),
            volume, fadeInTime, fadeOutTime, isInterpolated, isExplained, remapInfo, reversedMediaId,
            originResourceId, remoteResourceId, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: FileVideoInfo?) {
        // The adapter is not null-safe by itself; writing a null FileVideoInfo requires wrapping
        // it with nullSafe().
        val info = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written, defaulted or not, in the same order as options, so the output
        // reads back through fromJson.
        writer.name("duration")
        floatAdapter.toJson(writer, info.duration)
        writer.name("frameRate")
        floatAdapter.toJson(writer, info.frameRate)
        writer.name("frameSize")
        frameSizeAdapter.toJson(writer, info.frameSize)
        writer.name("videoID")
        stringAdapter.toJson(writer, info.videoID)
        writer.name("audioID")
        nullableStringAdapter.toJson(writer, info.audioID)
        writer.name("mediaId")
        stringAdapter.toJson(writer, info.mediaId)
        writer.name("offset")
        intAdapter.toJson(writer, info.offset)
        writer.name("volume")
        intAdapter.toJson(writer, info.volume)
        writer.name("fadeInTime")
        floatAdapter.toJson(writer, info.fadeInTime)
        writer.name("fadeOutTime")
        floatAdapter.toJson(writer, info.fadeOutTime)
        // isInterpolated is written under the JSON key isFraminged, mirroring case 10 in fromJson.
        writer.name("isFraminged")
        booleanAdapter.toJson(writer, info.isInterpolated)
        writer.name("isExplained")
        booleanAdapter.toJson(writer, info.isExplained)
        writer.name("remapInfo")
        filePropertyAdapter.toJson(writer, info.remapInfo)
        writer.name("reversedMediaId")
        nullableStringAdapter.toJson(writer, info.reversedMediaId)
        writer.name("originResourceId")
        nullableStringAdapter.toJson(writer, info.originResourceId)
        writer.name("remoteResourceId")
        nullableStringAdapter.toJson(writer, info.remoteResourceId)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(FileVideoInfo)".toString()
}
