/*
 * Reads and writes a VideoDescription as a JSON object with the keys duration, frameRate,
 * frameSize and videoID, and hands each value to an adapter from the supplied Moshi. fromJson
 * accepts the keys in any order, collects them into nullable locals and skips unknown keys. It
 * builds the result only after the closing brace. An explicit JSON null fails at once, while an
 * absent key fails after the object is consumed. toJson always emits all four keys in that fixed
 * order and refuses a null value.
 */
package com.renbenix.cyvevia.model.domain.cutout

import com.renbenix.cyvevia.model.domain.VideoFrameSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil.missingProperty
import json.JsonUtil.unexpectedNull

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class VideoDescriptionJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDescription>() {
    /**
     * The positions here are the indices selectName returns, so this order must match the when
     * branches in fromJson: 0 duration, 1 frameRate, 2 frameSize, 3 videoID.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "duration",
            "frameRate",
            "frameSize",
            "videoID",
        )
    /**
     * duration and frameRate both use this adapter; javaPrimitiveType gives the primitive float
     * type, which is never null for Float.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(
            Float::class.javaPrimitiveType!!,
            emptySet(),
            "duration",
        )
    private val frameSizeAdapter: JsonAdapter<VideoFrameSize> =
        moshi.adapter(
            VideoFrameSize::class.java,
            emptySet(),
            "frameSize",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "videoID",
        )

    /**
     * The capacity 38 equals the length of the returned text.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(VideoDescription)") }

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): VideoDescription {
        // Each local stays null until its key is read, which is how a missing key is detected; a
        // repeated key overwrites the earlier value.
        var duration: Float? = null
        var frameRate: Float? = null
        var frameSize: VideoFrameSize? = null
        var videoID: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    duration =
                        floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "duration",
                                "duration",
                                reader,
                            )
                }

                1 -> {
                    frameRate =
                        floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "frameRate",
                                "frameRate",
                                reader,
                            )
                }

                2 -> {
                    frameSize =
                        frameSizeAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "frameSize",
                                "frameSize",
                                reader,
                            )
                }

                3 -> {
                    videoID =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "videoID",
                                "videoID",
                                reader,
                            )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader lands on the next name rather
                    // than on the unknown value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each ?: here fires only for a key that never appeared, because the loop already rejected
        // explicit nulls.
        return VideoDescription(
            duration = duration ?: throw missingProperty("duration", "duration", reader),
            frameRate = frameRate ?: throw missingProperty("frameRate", "frameRate", reader),
            frameSize = frameSize ?: throw missingProperty("frameSize", "frameSize", reader),
            videoID = videoID ?: throw missingProperty("videoID", "videoID", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: VideoDescription?,
    ) {
        // With nullSafe() Moshi writes the null itself and never reaches this check.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        floatAdapter.toJson(writer, value.duration)
        writer.name("frameRate")
        floatAdapter.toJson(writer, value.frameRate)
        writer.name("frameSize")
        frameSizeAdapter.toJson(writer, value.frameSize)
        writer.name("videoID")
        stringAdapter.toJson(writer, value.videoID)
        writer.endObject()
    }
}
