/*
 * Reads and writes CloudParticleSizeAndOpacityLifeBean as a JSON object with the required keys
 * "points" and "type". Each point is decoded by the Moshi adapter for
 * CloudParticleSizeAndOpacityPointBean.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CloudParticleSizeAndOpacityLifeBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloudParticleSizeAndOpacityLifeBean>() {

    /**
     * Position 0 is "points" and 1 is "type", matching the when cases.
     */
    val options: JsonReader.Options = JsonReader.Options.of("points", "type")

    val pointsAdapter: JsonAdapter<List<CloudParticleSizeAndOpacityPointBean>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CloudParticleSizeAndOpacityPointBean::class.java),
        emptySet(),
        "points"
    )

    val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): CloudParticleSizeAndOpacityLifeBean {
        reader.beginObject()

        var pointsVal: List<CloudParticleSizeAndOpacityPointBean>? = null
        var typeVal: String? = null

        while (reader.hasNext()) {
            // selectName returns only -1, 0 or 1 here, so the three cases cover every result
            // without an else.
            when (reader.selectName(options)) {
                0 -> pointsVal = pointsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("points", "points", reader)

                1 -> typeVal = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)

                -1 -> {
                    // An unknown name is skipped with its value instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Built after endObject, so an absent key throws missingProperty once the object is
        // consumed. A key repeated in the JSON keeps its last value.
        return CloudParticleSizeAndOpacityLifeBean(
            points = pointsVal ?: throw Util.missingProperty("points", "points", reader),
            type = typeVal ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CloudParticleSizeAndOpacityLifeBean?) {
        // Nullable values need nullSafe() wrapped around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("points")
        pointsAdapter.toJson(writer, value.points)

        writer.name("type")
        typeAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    /**
     * 57 is 21 + 35 + 1, the exact length of
     * "GeneratedJsonAdapter(CloudParticleSizeAndOpacityLifeBean)".
     */
    override fun toString(): String = StringBuilder(57)
        .append("GeneratedJsonAdapter(").append("CloudParticleSizeAndOpacityLifeBean").append(')').toString()
}
