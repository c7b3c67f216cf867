/*
 * Converts MediaResources to and from a JSON object whose resources, description and extension
 * keys are all required strings. fromJson accepts keys in any order and skips unknown ones. It
 * throws on an explicit null at once, and on a missing key after the object closes. toJson writes
 * the three keys in a fixed order. With no default parameters, the constructor is called directly,
 * without a bit mask or reflection.
 */
package com.dormelia.cyvevia.datasource.local.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil.missingProperty
import json.JsonUtil.unexpectedNull

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class MediaResourcesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaResources>() {
    /**
     * Index order must match the when branches in fromJson: resources is 0, description 1 and
     * extension 2.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("resources", "description", "extension")

    /**
     * One String adapter serves all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "resources")

    /**
     * The capacity 36 is the exact result length: 20 for GeneratedJsonAdapter, 14 for
     * MediaResources, plus 2 parentheses.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter")
        append('(')
        append("MediaResources")
        append(')')
    }

    override fun fromJson(reader: JsonReader): MediaResources {
        var resources: String? = null
        var description: String? = null
        var extension: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resources = stringAdapter.fromJson(reader) ?: throw unexpectedNull("resources",
                            "resources", reader)
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
                            "description", reader)
                }
                2 -> {
                    extension = stringAdapter.fromJson(reader) ?: throw unexpectedNull("extension",
                            "extension", reader)
                }
            }
        }
        reader.endObject()
        // The first absent key in parameter order is the one reported. For example, missing both
        // description and extension reports description.
        return MediaResources(
            resources = resources ?: throw missingProperty("resources", "resources", reader),
            description = description ?: throw missingProperty("description", "description",
                    reader),
            extension = extension ?: throw missingProperty("extension", "extension", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MediaResources?) {
        // Null handling for the whole object is left to a wrapping adapter; this method only
        // writes non-null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resources")
        stringAdapter.toJson(writer, value_.resources)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("extension")
        stringAdapter.toJson(writer, value_.extension)
        writer.endObject()
    }
}
