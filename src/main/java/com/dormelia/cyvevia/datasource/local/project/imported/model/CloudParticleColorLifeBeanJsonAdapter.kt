/*
 * Reads and writes CloudParticleColorLifeBean as a JSON object with the keys "value" and
 * "valueType", both required. A null value or a missing key throws, and unknown keys are skipped.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CloudParticleColorLifeBeanJsonAdapter(moshi: Moshi
) : JsonAdapter<CloudParticleColorLifeBean>() {
    /**
     * Index 0 is "value" and 1 is "valueType", matching the cases in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("value", "valueType")

    val valueAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "value")

    val valueTypeAdapter: JsonAdapter<PropertyValueType> = moshi.adapter(PropertyValueType::class.java, emptySet(), "valueType")

    override fun fromJson(reader: JsonReader): CloudParticleColorLifeBean {
        reader.beginObject()

        var valueValue: String? = null
        var valueTypeValue: PropertyValueType? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The elvis throws as soon as a present key decodes to null. The error names
                // "value__" as the property and "value" as the JSON key.
                0 -> valueValue = valueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)

                1 -> valueTypeValue = valueTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("valueType", "valueType", reader)

                else -> {
                    // Any name outside options reaches here and is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Runs after endObject, so a missing key is reported only once the whole object has been
        // read.
        return CloudParticleColorLifeBean(
            value = valueValue ?: throw Util.missingProperty("value__", "value", reader),
            valueType = valueTypeValue ?: throw Util.missingProperty("valueType", "valueType", reader))
    }

    override fun toJson(writer: JsonWriter, value: CloudParticleColorLifeBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.name("valueType")
        valueTypeAdapter.toJson(writer, value.valueType)
        writer.endObject()
    }

    /**
     * Capacity 48 is 21 + 26 + 1, the exact length of
     * "GeneratedJsonAdapter(CloudParticleColorLifeBean)".
     */
    override fun toString(): String = StringBuilder(48)
        .append("GeneratedJsonAdapter(").append("CloudParticleColorLifeBean").append(')').toString()
}
