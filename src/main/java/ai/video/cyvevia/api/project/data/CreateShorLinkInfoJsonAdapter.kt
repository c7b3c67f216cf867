/*
 * Converts CreateShorLinkInfo to and from JSON, with all three string fields required. fromJson
 * reads the names in any order and fails as soon as a value is JSON null. Once the object ends, it
 * fails if any field never appeared. toJson writes all three names in declaration order.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateShorLinkInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CreateShorLinkInfo>() {
    /**
     * Indices 0, 1 and 2 map to sourceID, type and source, and the when branches below depend on
     * this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("sourceID", "type", "source")

    /**
     * One non-null String adapter serves all three fields; the "sourceId" name only labels it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sourceId")

    override fun fromJson(reader: JsonReader): CreateShorLinkInfo {
        var sourceId: String? = null
        var type: String? = null
        var source: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once, naming both the Kotlin
                // property and the JSON key.
                0 -> sourceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sourceId", "sourceID", reader)
                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> source = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("source", "source", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is a separate failure, missingProperty. So
        // {"sourceID":"a","type":"b"} reaches this point and then fails on source.
        return CreateShorLinkInfo(
            sourceId = sourceId ?: throw Util.missingProperty("sourceId", "sourceID", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            source = source ?: throw Util.missingProperty("source", "source", reader)
        )
    }

    /**
     * Throws on a null value; callers that need null support wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CreateShorLinkInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceID")
        stringAdapter.toJson(writer, value.sourceId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.endObject()
    }

    /**
     * 40 equals 21 for "GeneratedJsonAdapter(" plus 18 for the type name plus 1 for ")".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CreateShorLinkInfo")
            .append(')')
    }
}
