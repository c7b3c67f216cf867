/*
 * Converts FileVideo to and from a JSON object holding a single videoDescription key, and hands
 * that nested object to the FileVideoInfo adapter Moshi supplies. Unknown keys are skipped, and a
 * null or absent description makes fromJson throw.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import json.JsonUtil

class FileVideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FileVideo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "videoDescription"
    )

    private val fileVideoInfoAdapter: JsonAdapter<FileVideoInfo> = moshi.adapter(
        FileVideoInfo::class.java,
        emptySet(),
        "videoDescription"
    )

    override fun fromJson(reader: JsonReader): FileVideo {
        var videoDescription: FileVideoInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched names are consumed and their values skipped, so extra keys do not
                    // break reading.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws what JsonUtil.unexpectedNull returns, because
                    // FileVideo needs a non-null description.
                    videoDescription = fileVideoInfoAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "videoDescription",
                            "videoDescription",
                            reader
                        )
                }
            }
        }
        reader.endObject()

        // This is reached after the whole object is read; if the key never appeared,
        // missingProperty's exception is thrown instead of building FileVideo.
        return FileVideo(
            videoDescription = videoDescription
                ?: throw JsonUtil.missingProperty("videoDescription", "videoDescription", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FileVideo?) {
        // The adapter is not null-safe by itself; a null FileVideo must go through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoDescription")
        fileVideoInfoAdapter.toJson(writer, value.videoDescription)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FileVideo)"
}
