/*
 * Converts ExportCountConsumeResponse to and from JSON with keys account, count and transactionID.
 * Every field is nullable, so fromJson never throws for missing or null values; it leaves the
 * local null and passes it to the constructor. account and transactionID share one nullable String
 * adapter, and count uses a nullable Integer adapter.
 */
package ai.video.cyvevia.api.export.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExportCountConsumeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExportCountConsumeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("account", "count", "transactionID")

    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, setOf(), "account")
    private val integerNullableAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, setOf(), "count")


    /**
     * 48 = 21 prefix characters + 26 for the class name + 1 parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ExportCountConsumeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ExportCountConsumeResponse {
        var account: String? = null
        var count: Int? = null
        var transactionID: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> account = stringNullableAdapter.fromJson(reader)
                1 -> count = integerNullableAdapter.fromJson(reader)
                // Index 2 matches transactionID exactly. A key spelled differently, such as
                // transactionId, falls to -1 and is skipped, which leaves the field null.
                2 -> transactionID = stringNullableAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExportCountConsumeResponse(account = account, count = count, transactionID = transactionID)
    }

    override fun toJson(writer: JsonWriter, value_: ExportCountConsumeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account")
        // Null fields are passed through as they are; whether they appear as null in the output
        // depends on the writer's serializeNulls setting.
        stringNullableAdapter.toJson(writer, value_.account)
        writer.name("count")
        integerNullableAdapter.toJson(writer, value_.count)
        writer.name("transactionID")
        stringNullableAdapter.toJson(writer, value_.transactionID)
        writer.endObject()
    }
}
