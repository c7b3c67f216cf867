/*
 * Converts CloudResourcesBean to and from JSON with Moshi, mapping eTag, path, size, status and
 * type. Every mapped field is optional: fromJson leaves a field null when its key is absent or
 * null, skips unknown keys and builds the bean after endObject. localFile has no key here, so
 * decoding leaves it at its default of null and encoding omits it.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CloudResourcesBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CloudResourcesBean>() {
    /**
     * Indexes 0 to 4 must match the branches in fromJson, and localFile has no entry in this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("eTag", "path", "size", "status", "type")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "eTag")
    /**
     * Uses the boxed Long type, so a JSON null for size yields null rather than failing.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet<Annotation>(), "size")

    override fun fromJson(reader: JsonReader): CloudResourcesBean {
        var eTag: String? = null
        var path: String? = null
        var size: Long? = null
        var status: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> eTag = stringAdapter.fromJson(reader)

                1 -> path = stringAdapter.fromJson(reader)

                2 -> size = longAdapter.fromJson(reader)

                3 -> status = stringAdapter.fromJson(reader)

                4 -> type = stringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key repeated in the input keeps its last value, and keys never seen stay null.
        return CloudResourcesBean(
            eTag = eTag,
            path = path,
            size = size,
            status = status,
            type = type,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CloudResourcesBean?,
    ) {
        // Null beans throw, so wrap this adapter with nullSafe to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields go through the nullable adapters, so whether their keys appear in the output
        // follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("eTag")
        stringAdapter.toJson(writer, value.eTag)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("size")
        longAdapter.toJson(writer, value.size)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The capacity of 40 matches the length of the label.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(CloudResourcesBean)") }
}
