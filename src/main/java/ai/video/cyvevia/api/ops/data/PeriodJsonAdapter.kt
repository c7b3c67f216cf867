/*
 * Converts Period to and from a JSON object whose begin and end keys are both required numbers.
 * fromJson gathers matched keys into local nullables and builds Period only after the object
 * closes and both values are checked. toJson writes the two keys through the same long adapter.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class PeriodJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Period>() {
    /**
     * The index order matters: selectName gives 0 for begin and 1 for end, which the branches in
     * fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("begin", "end")

    /**
     * A single primitive long adapter serves both fields.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "begin",
        )

    override fun fromJson(reader: JsonReader): Period {
        var begin: Long? = null
        var end: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last begin or end in the object
            // wins.
            when (reader.selectName(options)) {
                0 -> {
                    val value = longAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "begin",
                            "begin",
                            reader,
                        )
                    }
                    begin = value.toLong()
                }

                1 -> {
                    val value = longAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull(
                            "end",
                            "end",
                            reader,
                        )
                    }
                    end = value.toLong()
                }

                -1 -> {
                    // Unknown keys give -1; name and value are skipped, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after endObject; {"end": 5} fails here on begin.
        if (begin == null) {
            throw JsonUtil.missingProperty(
                "begin",
                "begin",
                reader,
            )
        }
        if (end == null) {
            throw JsonUtil.missingProperty(
                "end",
                "end",
                reader,
            )
        }
        return Period(
            begin = begin,
            end = end,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Period?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("begin")
        longAdapter.toJson(
            writer,
            value_.begin,
        )
        writer.name("end")
        longAdapter.toJson(
            writer,
            value_.end,
        )
        writer.endObject()
    }

    /**
     * Capacity 28 is the exact length: 21 characters of prefix, 6 for Period, 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(28) {
            append("GeneratedJsonAdapter(")
            append("Period")
            append(')')
        }
}
