/*
 * Reads and writes a project version record as a JSON object with the keys id, projectId and
 * jsonVersion through Moshi. fromJson walks the object key by key and dispatches on the index that
 * selectName finds in options. It builds the bean only after endObject. toJson writes the three
 * keys in a fixed order. One string adapter serves both id and projectId, and jsonVersion is the
 * only required field.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class CloudProjectVersionBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CloudProjectVersionBean>() {
    /**
     * Order matters here, because selectName returns a name's position in this list, so the
     * branches 0, 1 and 2 in fromJson must stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "projectId", "jsonVersion")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet<Annotation>(),
            "id",
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "jsonVersion")

    override fun fromJson(reader: JsonReader): CloudProjectVersionBean {
        var id: String? = null
        var projectId: String? = null
        // These are nullable so that a key absent from the input can be told apart from a value
        // that was read.
        var jsonVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)

                1 -> projectId = stringAdapter.fromJson(reader)

                // A null result for jsonVersion throws at once through JsonUtil.missingProperty
                // instead of being stored.
                2 ->
                    jsonVersion =
                        intAdapter.fromJson(reader)
                            ?: throw JsonUtil.missingProperty(
                                "jsonVersion",
                                "jsonVersion",
                                reader,
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the jsonVersion key never appeared, it is still null here and JsonUtil.unexpectedNull
        // is thrown, while id and projectId simply stay null. A key repeated in the input keeps
        // its last value.
        return CloudProjectVersionBean(
            id =
                id,
            projectId = projectId,
            jsonVersion =
                jsonVersion ?: throw JsonUtil.unexpectedNull(
                    "jsonVersion", "jsonVersion",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CloudProjectVersionBean?,
    ) {
        // Null beans are refused, so callers that write nullable values must wrap this adapter
        // with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("projectId")
        stringAdapter.toJson(writer, value.projectId)
        writer.name("jsonVersion")
        intAdapter.toJson(writer, value.jsonVersion)
        writer.endObject()
    }

    /**
     * The capacity of 45 equals the length of the fixed label.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(CloudProjectVersionBean)") }
}
