/*
 * Converts FileAudio to and from JSON through Moshi's streaming reader and writer. Reading matches
 * each name against a fixed option table, fills a nullable local per field and builds the object
 * only once the whole JSON object has been consumed, so field order in the input does not matter.
 * Three shared adapters taken from the Moshi instance handle the string, float and int fields.
 * Writing emits the fields in declaration order, partly through CommonHelpers calls.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import app.render2.StringBuilderUtils
import app.util.CommonHelpers

class FileAudioJsonAdapter(moshi: Moshi) : JsonAdapter<FileAudio>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep the same order; reordering one without the other assigns values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "audioId",
        "duration",
        "frameCount",
        "sampleRate",
        "sampleFormat",
        "offset",
        "volume",
        "fadeInTime",
        "fadeOutTime"
    )

    /**
     * One adapter serves every String field; the field name passed to Moshi is only the first
     * field that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(),
        "duration"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "frameCount"
    )

    /**
     * A field whose JSON value is null fails at once with unexpectedNull, while a field that never
     * appears fails after the object ends with missingProperty. If a name occurs twice, the later
     * value replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): FileAudio {
        reader.beginObject()

        var id: String? = null
        var audioId: String? = null
        var duration: Float? = null
        var frameCount: Int? = null
        var sampleRate: Int? = null
        var sampleFormat: String? = null
        var offset: Int? = null
        var volume: Int? = null
        var fadeInTime: Float? = null
        var fadeOutTime: Float? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                1 -> audioId = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("audioId", "audioId", reader)
                2 -> duration = floatAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("duration", "duration", reader)
                3 -> frameCount = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("frameCount", "frameCount", reader)
                4 -> sampleRate = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("sampleRate", "sampleRate", reader)
                5 -> sampleFormat = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("sampleFormat", "sampleFormat", reader)
                6 -> offset = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("offset", "offset", reader)
                7 -> volume = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("volume", "volume", reader)
                8 -> fadeInTime = floatAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("fadeInTime", "fadeInTime", reader)
                9 -> fadeOutTime = floatAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("fadeOutTime", "fadeOutTime", reader)
                -1 -> {
                    // selectName returns -1 for a name not in options without consuming it, so the
                    // name and then its value must both be skipped; for example an extra "label":
                    // "x" is read past and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before the required checks means every property has been seen by the
        // time a missing one is reported.
        reader.endObject()

        return FileAudio(
            id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
            audioId = audioId ?: throw JsonUtil.missingProperty("audioId", "audioId", reader),
            duration = duration ?: throw JsonUtil.missingProperty("duration", "duration", reader),
            frameCount = frameCount ?: throw JsonUtil.missingProperty("frameCount", "frameCount", reader),
            sampleRate = sampleRate ?: throw JsonUtil.missingProperty("sampleRate", "sampleRate", reader),
            sampleFormat = sampleFormat ?: throw JsonUtil.missingProperty("sampleFormat", "sampleFormat", reader),
            offset = offset ?: throw JsonUtil.missingProperty("offset", "offset", reader),
            volume = volume ?: throw JsonUtil.missingProperty("volume", "volume", reader),
            fadeInTime = fadeInTime ?: throw JsonUtil.missingProperty("fadeInTime", "fadeInTime", reader),
            fadeOutTime = fadeOutTime ?: throw JsonUtil.missingProperty("fadeOutTime", "fadeOutTime", reader)
        )
    }

    /**
     * Refuses a null value instead of writing JSON null; callers that need nulls must wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: FileAudio?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("audioId")
        stringAdapter.toJson(writer, value.audioId)

        writer.name("duration")
        CommonHelpers.writeFloatField(value.duration, floatAdapter, writer, "frameCount")

        CommonHelpers.writeIntField(value.frameCount, intAdapter, writer, "sampleRate")

        CommonHelpers.writeIntField(value.sampleRate, intAdapter, writer, "sampleFormat")

        stringAdapter.toJson(writer, value.sampleFormat)

        writer.name("offset")
        CommonHelpers.writeIntField(value.offset, intAdapter, writer, "volume")

        CommonHelpers.writeIntField(value.volume, intAdapter, writer, "fadeInTime")

        CommonHelpers.writeFloatField(value.fadeInTime, floatAdapter, writer, "fadeOutTime")

        floatAdapter.toJson(writer, value.fadeOutTime)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilderUtils.buildWithCapacity(31, "GeneratedJsonAdapter(FileAudio)", "toString(...)")
    }
}
