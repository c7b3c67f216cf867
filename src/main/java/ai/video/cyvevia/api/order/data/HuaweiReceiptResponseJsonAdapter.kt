/*
 * Converts HuaweiReceiptResponse to and from a JSON object with the keys orderId and status,
 * sharing one String adapter between them. fromJson accepts the keys in any order, skips unknown
 * keys together with their values, and constructs the result after endObject once both strings are
 * known. A key whose value is a JSON null fails immediately, while a key that never appears fails
 * at construction as a missing property. toJson writes orderId and then status, and it throws on a
 * null value.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

public class HuaweiReceiptResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HuaweiReceiptResponse>() {
    /**
     * Each name's position here is the index that selectName returns, and the 0 and 1 branches
     * match on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "orderId")

    public override fun fromJson(reader: JsonReader): HuaweiReceiptResponse {
        reader.beginObject()

        var orderId: String? = null
        var status: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key, so unrecognised fields are ignored rather than causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("orderId",
                        "orderId", reader)
                1 -> status = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status", "status",
                        reader)
            }
        }
        reader.endObject()
        return HuaweiReceiptResponse(
            orderId = orderId ?: throw JsonUtil.missingProperty("orderId", "orderId", reader),
            status = status ?: throw JsonUtil.missingProperty("status", "status", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: HuaweiReceiptResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * The capacity of 43 is 21 prefix characters, plus 21 for the type name, plus 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(", "HuaweiReceiptResponse", ")") }
}
