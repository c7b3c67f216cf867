/*
 * Reads and writes CloudParticleContentBean as a JSON object with six keys. The three floats share
 * volumeAdapter, guid uses a string adapter, and the two lists use adapters built from
 * parameterized List types. In fromJson, every field but usePresetIds must be non-null: this is
 * checked for each key as it is read and again for presence after the object closes. toJson writes
 * the keys in the order of options.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CloudParticleContentBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CloudParticleContentBean>() {

    /**
     * Case numbers in fromJson are positions in this list, from "volume" at 0 to "properties" at
     * 5.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "volume",
            "realStart",
            "duration",
            "guid",
            "usePresetIds",
            "properties",
        )

    /**
     * Also used for realStart and duration; the "volume" name only labels a failed lookup.
     */
    val volumeAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "volume")

    val guidAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "guid")

    /**
     * A JSON null and a missing "usePresetIds" key both end up as null.
     */
    val usePresetIdsAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "usePresetIds",
        )

    /**
     * Each item is decoded by whatever adapter the Moshi instance holds for CloudPropertyBean.
     */
    val propertiesAdapter: JsonAdapter<List<CloudPropertyBean>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CloudPropertyBean::class.java),
            emptySet(),
            "properties",
        )

    override fun fromJson(reader: JsonReader): CloudParticleContentBean {
        var volume: Float? = null
        var realStart: Float? = null
        var duration: Float? = null
        var guid: String? = null
        var usePresetIds: List<String>? = null
        var properties: List<CloudPropertyBean>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> volume = volumeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("volume", "volume", reader)

                1 -> realStart = volumeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("realStart", "realStart", reader)

                2 -> duration = volumeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)

                3 -> guid = guidAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("guid", "guid", reader)

                // Unlike the other keys, this one has no null check, since usePresetIds is
                // nullable in the bean.
                4 -> usePresetIds = usePresetIdsAdapter.fromJson(reader)

                5 -> properties = propertiesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("properties", "properties", reader)

                else -> {
                    // Unknown names land here and are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the object is closed, so a missing key fails
        // after all present keys are read. A duplicate key keeps its last value.
        reader.endObject()

        return CloudParticleContentBean(
            volume = volume ?: throw Util.missingProperty("volume", "volume", reader),
            realStart = realStart ?: throw Util.missingProperty("realStart", "realStart", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
            usePresetIds = usePresetIds,
            properties = properties ?: throw Util.missingProperty("properties", "properties", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CloudParticleContentBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("volume")
        volumeAdapter.toJson(writer, value.volume)

        writer.name("realStart")
        volumeAdapter.toJson(writer, value.realStart)

        writer.name("duration")
        volumeAdapter.toJson(writer, value.duration)

        writer.name("guid")
        guidAdapter.toJson(writer, value.guid)

        writer.name("usePresetIds")
        // Written even when null; the writer's serializeNulls setting decides whether the name
        // appears.
        usePresetIdsAdapter.toJson(writer, value.usePresetIds)

        writer.name("properties")
        propertiesAdapter.toJson(writer, value.properties)
        writer.endObject()
    }

    /**
     * 46 is 21 + 24 + 1, the exact length of "GeneratedJsonAdapter(CloudParticleContentBean)".
     */
    override fun toString(): String = StringBuilder(46)
        .append("GeneratedJsonAdapter(").append("CloudParticleContentBean").append(')').toString()

}
