/*
 * Reads and writes WxPayOrderRequestData as a JSON object keyed purchasePlan, productID and
 * quantity. fromJson gathers the values into nullable locals while it scans the keys and ignores
 * unknown ones. It throws if any value is null or any key never appears. toJson emits the same
 * keys in a fixed order.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class WxPayOrderRequestDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WxPayOrderRequestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "purchasePlan",
        "productID",
        "quantity",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "purchasePlan",
    )

    /**
     * This is a separate adapter because quantity is an Int, while the other two fields share the
     * String adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "quantity",
    )

    override fun fromJson(reader: JsonReader): WxPayOrderRequestData {
        reader.beginObject()
        var purchasePlan: String? = null
        var productId: String? = null
        var quantity: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> purchasePlan = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("purchasePlan", "purchasePlan", reader)
                // The error gets the Kotlin name productId and then the JSON key productID, which
                // matches the @Json mapping on the data class.
                1 -> productId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("productId", "productID", reader)
                2 -> quantity = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("quantity", "quantity", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key repeated in the input keeps its last value, because each branch simply overwrites
        // its local.
        return WxPayOrderRequestData(
            purchasePlan = purchasePlan ?: throw JsonUtil.missingProperty("purchasePlan", "purchasePlan", reader),
            productId = productId ?: throw JsonUtil.missingProperty("productId", "productID", reader),
            quantity = quantity ?: throw JsonUtil.missingProperty("quantity", "quantity", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: WxPayOrderRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchasePlan")
        stringAdapter.toJson(writer, value.purchasePlan)
        writer.name("productID")
        stringAdapter.toJson(writer, value.productId)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.endObject()
    }

    /**
     * The capacity 43 equals 21 prefix characters, plus 21 for WxPayOrderRequestData, plus 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(WxPayOrderRequestData)") }
}
