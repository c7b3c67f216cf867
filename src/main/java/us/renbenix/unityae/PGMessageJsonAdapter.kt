/*
 * Converts PGMessage to and from a JSON object with the keys method, args and completed, all of
 * them required strings. fromJson matches each key by its position in the options table and skips
 * unknown keys. It constructs the message after the object ends. toJson writes the three keys in
 * the same order. One String adapter from the given Moshi serves all three fields.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import app.render2.StringBuilderUtils

class PGMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PGMessage>() {
    /**
     * The branch numbers in fromJson are these positions: 0 is method, 1 is args and 2 is
     * completed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("method", "args", "completed")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "method")

    /**
     * The 31 passed is the length of the label string.
     */
    override fun toString(): String = StringBuilderUtils.buildWithCapacity(31, "GeneratedJsonAdapter(PGMessage)", "toString(...)")

    override fun fromJson(reader: JsonReader): PGMessage {
        var method: String? = null
        var args: String? = null
        var completed: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for any of the three keys throws here, whereas a missing key throws
                // only when the message is built below.
                0 -> method = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("method", "method",
                    reader)

                1 -> args = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("args", "args", reader)
                2 -> completed = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("completed",
                    "completed", reader)
            }
        }
        reader.endObject()
        return PGMessage(
            method = method ?: throw JsonUtil.missingProperty("method", "method", reader),
            args = args ?: throw JsonUtil.missingProperty("args", "args", reader),
            completed = completed ?: throw JsonUtil.missingProperty("completed", "completed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PGMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method")
        this.stringAdapter.toJson(writer, value.method)
        writer.name("args")
        this.stringAdapter.toJson(writer, value.args)
        writer.name("completed")
        this.stringAdapter.toJson(writer, value.completed)
        writer.endObject()
    }
}
