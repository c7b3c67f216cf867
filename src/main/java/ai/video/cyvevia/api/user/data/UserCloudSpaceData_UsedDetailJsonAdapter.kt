/*
 * Converts the nested UsedDetail between a JSON object with keys Other and Project and its two
 * Long properties. fromJson reads both values into nullable locals, skipping unknown keys, and
 * builds the value after the object closes. toJson writes the two keys back with their capitalised
 * names.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class UserCloudSpaceData_UsedDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCloudSpaceData.UsedDetail>() {
    /**
     * Matching is case-sensitive, so a lowercase other or project in the input is skipped as
     * unknown and then reported as missing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Other",
        "Project",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "other"
    )

    override fun fromJson(reader: JsonReader): UserCloudSpaceData.UsedDetail? {
        reader.beginObject()

        var other: Long? = null
        var project: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // The error helpers get the Kotlin property name first and the JSON key second,
                // which here differ only in case.
                0 -> other = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "other",
                        "Other",
                        reader
                    )

                1 -> project = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "project",
                        "Project",
                        reader
                    )

            }
        }

        reader.endObject()

        return UserCloudSpaceData.UsedDetail(
            other = other ?: throw JsonUtil.missingProperty(
                "other",
                "Other",
                reader
            ),
            project = project ?: throw JsonUtil.missingProperty(
                "project",
                "Project",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: UserCloudSpaceData.UsedDetail?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("Other")

        longAdapter.toJson(writer, value.other)

        writer.name("Project")

        longAdapter.toJson(writer, value.project)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 51 is 21 for the prefix, 29 for UserCloudSpaceData.UsedDetail and 1 for the
        // closing parenthesis.
        return buildString(51) { append("GeneratedJsonAdapter(UserCloudSpaceData.UsedDetail)") }
    }
}
