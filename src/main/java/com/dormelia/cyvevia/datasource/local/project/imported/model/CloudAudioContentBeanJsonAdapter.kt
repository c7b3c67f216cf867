/*
 * Converts CloudAudioContentBean to and from JSON for Moshi. fromJson walks the object's names in
 * any order and stores each value in a nullable local. Unknown names are skipped, and the bean is
 * built only after the object ends. toJson writes all five fields in a fixed order. The Float
 * adapter and the two list adapters are built once from the Moshi instance at construction. List
 * element types come from Types.newParameterizedType.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CloudAudioContentBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CloudAudioContentBean>() {
    /**
     * Indexes 0 to 4 select the when branches below, and any name not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("volume", "beats", "explainRate", "musicModel", "properties")

    /**
     * Shared by volume and explainRate, since both are Float fields.
     */
    private val volumeAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "volume")

    private val beatsAdapter: JsonAdapter<List<CloudBeatsBean>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CloudBeatsBean::class.java), emptySet(), "beats")

    private val musicModelAdapter: JsonAdapter<CloudMusicBean> = moshi.adapter(CloudMusicBean::class.java, emptySet(), "musicModel")

    private val propertiesAdapter: JsonAdapter<List<CloudPropertyBean>> = moshi.adapter(Types.newParameterizedType(List::class.java, CloudPropertyBean::class.java), emptySet(), "properties")

    override fun fromJson(reader: JsonReader): CloudAudioContentBean {
        var volume: Float? = null
        var beats: List<CloudBeatsBean>? = null
        var explainRate: Float? = null
        var musicModel: CloudMusicBean? = null
        var properties: List<CloudPropertyBean>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    volume = volumeAdapter.fromJson(reader) ?: throw unexpectedNull("volume", "volume", reader)
                }
                1 -> {
                    // beats is the only optional field: if it is absent or JSON null, it stays
                    // null and no error is raised.
                    beats = beatsAdapter.fromJson(reader)
                }
                2 -> {
                    // explainRate is read through the volume adapter because it is also a Float.
                    explainRate = volumeAdapter.fromJson(reader) ?: throw unexpectedNull("explainRate", "explainRate",
                            reader)
                }
                3 -> {
                    musicModel = musicModelAdapter.fromJson(reader) ?: throw unexpectedNull("musicModel",
                            "musicModel", reader)
                }
                4 -> {
                    properties = propertiesAdapter.fromJson(reader) ?: throw unexpectedNull("properties",
                            "properties", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field except beats must have appeared. The checks run in argument order, so if
        // several fields are absent, the error names the first one: volume, then explainRate,
        // musicModel, properties.
        return CloudAudioContentBean(
                volume = volume ?: throw missingProperty("volume", "volume", reader),
                beats = beats,
                explainRate = explainRate ?: throw missingProperty("explainRate", "explainRate", reader),
                musicModel = musicModel ?: throw missingProperty("musicModel", "musicModel", reader),
                properties = properties ?: throw missingProperty("properties", "properties", reader))
    }

    override fun toJson(writer: JsonWriter, value: CloudAudioContentBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("volume")
        volumeAdapter.toJson(writer, value.volume)
        writer.name("beats")
        // beats is written even when it is null, and the list adapter receives the null value.
        beatsAdapter.toJson(writer, value.beats)
        writer.name("explainRate")
        volumeAdapter.toJson(writer, value.explainRate)
        writer.name("musicModel")
        musicModelAdapter.toJson(writer, value.musicModel)
        writer.name("properties")
        propertiesAdapter.toJson(writer, value.properties)
        writer.endObject()
    }

    /**
     * The capacity 43 is the length of "GeneratedJsonAdapter(CloudAudioContentBean)": 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CloudAudioContentBean").append(')')
    }
}
