/*
 * Converts ProjectOwner to and from a JSON object whose keys ownerId and nickname are both
 * required, non-null strings. fromJson matches each key to its index in options, so the when
 * branches must keep the same order as that list.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ProjectOwnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProjectOwner>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ownerId", "nickname")

    /**
     * A single String adapter is shared by both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ownerId")

    override fun fromJson(reader: JsonReader): ProjectOwner? {
        reader.beginObject()
        var ownerId: String? = null
        var nickname: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under either key throws at once instead of leaving the field unset.
                0 -> ownerId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("ownerId", "ownerId", reader)
                1 -> nickname =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("nickname", "nickname", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys may come in any order. If a key repeats, its last value wins. A key that never
        // appears throws missingProperty once the object is closed.
        return ProjectOwner(
            ownerId = ownerId ?: throw missingProperty("ownerId", "ownerId", reader),
            nickname = nickname ?: throw missingProperty("nickname", "nickname", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProjectOwner?) {
        // A null value is refused here; callers that need to write null must wrap this adapter
        // with nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ownerId")
        stringAdapter.toJson(writer, value.ownerId)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.endObject()
    }

    /**
     * The capacity of 34 is the exact length of "GeneratedJsonAdapter(ProjectOwner)": 20 + 1 + 12
     * + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter").append('(').append("ProjectOwner").append(')')
    }
}
