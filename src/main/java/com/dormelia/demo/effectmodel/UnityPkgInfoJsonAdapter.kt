/*
 * Converts UnityPkgInfo to and from a four-key JSON object, using one adapter per key obtained
 * from the constructor's Moshi. fromJson collects keys into locals and builds the value after the
 * closing brace; packageKey and platform are required, while frameRatio and outputFrameSize may be
 * null or absent. toJson writes the four keys in the order of the options list.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class UnityPkgInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UnityPkgInfo>() {
    /**
     * Positions 0 to 3 here are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "packageKey",
        "frameRatio",
        "outputFrameSize",
        "platform",
    )

    private val keyAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "packageKey",
    )

    private val frameRatioAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "frameRatio",
    )

    /**
     * Nested frame-size objects are read and written by Moshi's adapter for UnityOutputFrameSize.
     */
    private val outputFrameSizeAdapter: JsonAdapter<UnityOutputFrameSize?> = moshi.adapter(
        UnityOutputFrameSize::class.java, emptySet(), "outputFrameSize",
    )

    /**
     * Platform values go through whatever adapter Moshi holds for UnityPlatform.
     */
    private val platformAdapter: JsonAdapter<UnityPlatform> = moshi.adapter(
        UnityPlatform::class.java, emptySet(), "platform",
    )

    override fun fromJson(reader: JsonReader): UnityPkgInfo? {
        reader.beginObject()
        var packageKey: String? = null
        var frameRatio: Int? = null
        var outputFrameSize: UnityOutputFrameSize? = null
        var platform: UnityPlatform? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For both required keys an explicit null throws at once; absence is caught
                    // only when the object is built.
                    packageKey = keyAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "packageKey", "packageKey", reader
                    )
                }
                1 -> frameRatio = frameRatioAdapter.fromJson(reader)
                2 -> outputFrameSize = outputFrameSizeAdapter.fromJson(reader)
                3 -> platform = platformAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "platform", "platform", reader
                )
                -1 -> {
                    // An unknown key is skipped whole, name and value.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        return UnityPkgInfo(
            packageKey = packageKey ?: throw JsonUtil.missingProperty("packageKey", "packageKey", reader),
            frameRatio = frameRatio,
            outputFrameSize = outputFrameSize,
            platform = platform ?: throw JsonUtil.missingProperty("platform", "platform", reader),
        )
    }

    /**
     * A null value throws instead of being written; use nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: UnityPkgInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("packageKey")
        keyAdapter.toJson(writer, value.packageKey)
        writer.name("frameRatio")
        frameRatioAdapter.toJson(writer, value.frameRatio)
        writer.name("outputFrameSize")
        outputFrameSizeAdapter.toJson(writer, value.outputFrameSize)
        writer.name("platform")
        platformAdapter.toJson(writer, value.platform)
        writer.endObject()
    }

    /**
     * 34 equals 21 prefix characters, 12 for UnityPkgInfo and one parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UnityPkgInfo").append(')')
    }
}
