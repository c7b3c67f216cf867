/*
 * Reads and writes GoogleReceiptData as a JSON object with the keys purchasePlan, productID and
 * receipt. fromJson collects the values into locals in any key order, skips unknown keys, and
 * builds the object only after endObject. receipt must be present and non-null, while purchasePlan
 * and productID pass through as read, so an absent key stays null. toJson writes all three keys in
 * a fixed order and throws on a null value.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

public class GoogleReceiptDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleReceiptData>() {
    /**
     * selectName returns each name's position in this list, and the when branches for 0, 1 and 2
     * depend on it, so reordering the names alone would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("purchasePlan", "productID",
            "receipt")

    private val purchasePlanAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "purchasePlan")

    private val receiptAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "receipt")

    public override fun fromJson(reader: JsonReader): GoogleReceiptData {
        reader.beginObject()

        var purchasePlan: String? = null
        var productId: String? = null
        var receipt: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> purchasePlan = purchasePlanAdapter.fromJson(reader)
                // productID is read through the same String adapter as purchasePlan, and unlike
                // receipt a null here is kept rather than rejected.
                1 -> productId = purchasePlanAdapter.fromJson(reader)
                // A JSON null for receipt fails at once as an unexpected null, which is a
                // different error from the missing-property error raised after the loop when the
                // key never appears.
                2 -> receipt = receiptAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("receipt",
                        "receipt", reader)
            }
        }
        reader.endObject()
        return GoogleReceiptData(
            purchasePlan = purchasePlan,
            productID = productId,
            receipt = receipt ?: throw JsonUtil.missingProperty("receipt", "receipt", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: GoogleReceiptData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchasePlan")
        purchasePlanAdapter.toJson(writer, value.purchasePlan)
        writer.name("productID")
        purchasePlanAdapter.toJson(writer, value.productID)
        writer.name("receipt")
        receiptAdapter.toJson(writer, value.receipt)
        writer.endObject()
    }

    /**
     * The capacity of 39 is the exact length of the result: 21 characters for the prefix, 17 for
     * the type name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(", "GoogleReceiptData", ")") }
}
