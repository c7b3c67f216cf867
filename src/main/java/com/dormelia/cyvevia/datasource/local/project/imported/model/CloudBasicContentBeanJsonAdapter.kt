/*
 * Converts CloudBasicContentBean to and from JSON for Moshi. fromJson reads properties and volume
 * in any order, skips unknown names, and builds the bean after the object ends. toJson always
 * writes properties and then volume. The list adapter and the Float adapter come from the Moshi
 * instance at construction.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CloudBasicContentBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CloudBasicContentBean>() {
    /**
     * Index 0 is "properties" and 1 is "volume"; any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("properties", "volume")

    private val propertiesAdapter: JsonAdapter<List<CloudPropertyBean>> = moshi.adapter(Types.newParameterizedType(List::class.java, CloudPropertyBean::class.java), emptySet(), "properties")

    private val volumeAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "volume")

    override fun fromJson(reader: JsonReader): CloudBasicContentBean {
        var properties: List<CloudPropertyBean>? = null
        var volume: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either field throws unexpectedNull immediately, while a
                    // field that is absent fails only after the loop.
                    properties = propertiesAdapter.fromJson(reader) ?: throw unexpectedNull("properties",
                            "properties", reader)
                }
                1 -> {
                    volume = volumeAdapter.fromJson(reader) ?: throw unexpectedNull("volume", "volume", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // properties is checked before volume, so if both are absent, the error names properties.
        return CloudBasicContentBean(
                properties = properties ?: throw missingProperty("properties", "properties", reader),
                volume = volume ?: throw missingProperty("volume", "volume", reader))
    }

    override fun toJson(writer: JsonWriter, value: CloudBasicContentBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("properties")
        propertiesAdapter.toJson(writer, value.properties)
        writer.name("volume")
        volumeAdapter.toJson(writer, value.volume)
        writer.endObject()
    }

    /**
     * The capacity 43 is the length of "GeneratedJsonAdapter(CloudBasicContentBean)": 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CloudBasicContentBean").append(')')
    }
}
