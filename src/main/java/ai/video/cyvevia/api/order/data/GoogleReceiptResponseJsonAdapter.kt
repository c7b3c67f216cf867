/*
 * Reads and writes GoogleReceiptResponse as a JSON object with the string fields orderId and
 * status, and shares one String adapter between the two fields. Reading requires both keys and
 * non-null values and skips unknown keys. Writing emits both fields in a fixed order.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonDataErrors

internal class GoogleReceiptResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleReceiptResponse>() {
    /**
     * selectName returns 0 for orderId, 1 for status and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("orderId", "status")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "orderId",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"GoogleReceiptResponse"})"

    /**
     * An explicit null throws unexpectedNull as soon as it is read. An absent key throws
     * missingProperty only after endObject. If a key repeats, its last value wins.
     */
    override fun fromJson(reader: JsonReader): GoogleReceiptResponse {
        var orderId: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw JsonDataErrors.unexpectedNull("orderId", "orderId", reader)
                1 -> status = stringAdapter.fromJson(reader) ?: throw JsonDataErrors.unexpectedNull("status", "status", reader)
                -1 -> {
                    // The name and its value are both consumed, so extra fields never break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return GoogleReceiptResponse(
            orderId = orderId ?: throw JsonDataErrors.missingProperty("orderId", "orderId", reader),
            status = status ?: throw JsonDataErrors.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: GoogleReceiptResponse?,
    ) {
        // A null value is rejected here. Nullable values need the nullSafe wrapper that the
        // message names.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
