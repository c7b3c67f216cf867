/*
 * Converts ReportHuaweiReceiptData to and from a JSON object whose three keys, purchasePlan,
 * productID and receipt, are all required non-null strings. fromJson scans the keys in any order
 * into locals and checks for missing keys only after the closing brace. toJson writes the keys in
 * a fixed order. A single String adapter serves every field.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class ReportHuaweiReceiptDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReportHuaweiReceiptData>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches 0, 1
     * and 2 must follow this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "purchasePlan",
        "productID",
        "receipt",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "purchasePlan",
    )

    override fun fromJson(reader: JsonReader): ReportHuaweiReceiptData {
        reader.beginObject()
        var purchasePlan: String? = null
        var productId: String? = null
        var receipt: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> purchasePlan = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("purchasePlan", "purchasePlan", reader)
                1 -> productId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("productID", "productID", reader)
                2 -> receipt = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("receipt", "receipt", reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and its
                    // value are both skipped to keep the reader in step; unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReportHuaweiReceiptData(
            purchasePlan = purchasePlan ?: throw JsonUtil.missingProperty("purchasePlan", "purchasePlan", reader),
            productID = productId ?: throw JsonUtil.missingProperty("productID", "productID", reader),
            receipt = receipt ?: throw JsonUtil.missingProperty("receipt", "receipt", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportHuaweiReceiptData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchasePlan")
        stringAdapter.toJson(writer, value.purchasePlan)
        writer.name("productID")
        stringAdapter.toJson(writer, value.productID)
        writer.name("receipt")
        stringAdapter.toJson(writer, value.receipt)
        writer.endObject()
    }

    /**
     * The capacity 45 is the exact length of the text: 21 characters for GeneratedJsonAdapter(
     * plus 23 for the class name plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(ReportHuaweiReceiptData)") }
}
