/*
 * Converts ParseShortCodeData to and from JSON, with sourceID, type and source all required.
 * fromJson accepts the keys in any order and skips unknown ones. An explicit null fails at once,
 * and a key missing at the end fails after the object closes. toJson writes the three names in a
 * fixed order.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParseShortCodeDataJsonAdapter(moshi: Moshi) : JsonAdapter<ParseShortCodeData>() {
    /**
     * The name order gives the indices 0, 1 and 2 that the when branches match on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("sourceID", "type", "source")

    /**
     * A single non-null String adapter is shared by all three fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sourceID")

    override fun fromJson(reader: JsonReader): ParseShortCodeData {
        var sourceId: String? = null
        var type: String? = null
        var source: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws unexpectedNull right away instead of storing
                // null.
                0 -> sourceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sourceID", "sourceID", reader)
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
        // Each field still null here never appeared in the object, so missingProperty reports the
        // first one found absent, checked in the order sourceID, type, source.
        return ParseShortCodeData(
            sourceID = sourceId ?: throw Util.missingProperty("sourceID", "sourceID", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            source = source ?: throw Util.missingProperty("source", "source", reader)
        )
    }

    /**
     * Rejects a null value; use nullSafe() to allow writing null.
     */
    override fun toJson(writer: JsonWriter, value: ParseShortCodeData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceID")
        stringAdapter.toJson(writer, value.sourceID)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.endObject()
    }

    /**
     * 40 is 21 for the prefix, 18 for "ParseShortCodeData" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ParseShortCodeData")
            .append(')')
    }
}
