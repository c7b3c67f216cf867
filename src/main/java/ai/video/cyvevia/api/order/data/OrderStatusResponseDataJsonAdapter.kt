/*
 * Parses and writes OrderStatusResponseData using the same two-key JSON shape as the Huawei
 * receipt response, with orderId and status as strings. fromJson loops over the object's keys in
 * any order, drops keys it does not know, and keeps each matched value in a nullable local until
 * the object ends. A JSON null raises an unexpected-null error as soon as it is read, and an
 * absent key raises a missing-property error when the result is built. toJson emits both keys in a
 * fixed order.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

public class OrderStatusResponseDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderStatusResponseData>() {
    /**
     * The order of these names sets the indexes 0 and 1 that the when branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "orderId")

    public override fun fromJson(reader: JsonReader): OrderStatusResponseData {
        reader.beginObject()

        var orderId: String? = null
        var status: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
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
        // The elvis throws run in argument order, so if both keys are absent, the reported error
        // names orderId.
        return OrderStatusResponseData(
            orderId = orderId ?: throw JsonUtil.missingProperty("orderId", "orderId", reader),
            status = status ?: throw JsonUtil.missingProperty("status", "status", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: OrderStatusResponseData?) {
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
     * The capacity of 45 matches the output length: a 21-character prefix, a 23-character type
     * name and the closing parenthesis.
     */
    public override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(", "OrderStatusResponseData", ")") }
}
