/*
 * Converts ReportGoogleReceiptData to and from a JSON object with the keys purchasePlan, productID
 * and receipt, all required non-null strings. fromJson reads keys in any order, skips unknown ones
 * and builds the object only after the closing brace. toJson writes the three keys in a fixed
 * order.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ReportGoogleReceiptDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReportGoogleReceiptData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("purchasePlan", "productID", "receipt")

    /**
     * A single String adapter serves all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "purchasePlan")

    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("ReportGoogleReceiptData").append(')') }

    /**
     * A JSON null value fails at once through unexpectedNull. A key that never appears fails at
     * construction through missingProperty, checked in the order purchasePlan, productID, receipt.
     * A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ReportGoogleReceiptData {
        var purchasePlan: String? = null
        var productID: String? = null
        var receipt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    purchasePlan = stringAdapter.fromJson(reader)
                    if (purchasePlan == null) throw unexpectedNull("purchasePlan",
                            "purchasePlan", reader)
                }
                1 -> {
                    productID = stringAdapter.fromJson(reader)
                    if (productID == null) throw unexpectedNull("productID",
                            "productID", reader)
                }
                2 -> {
                    receipt = stringAdapter.fromJson(reader)
                    if (receipt == null) throw unexpectedNull("receipt",
                            "receipt", reader)
                }
            }
        }
        reader.endObject()
        return ReportGoogleReceiptData(
                purchasePlan = purchasePlan ?: throw missingProperty("purchasePlan",
                        "purchasePlan", reader),
                productID = productID ?: throw missingProperty("productID", "productID",
                        reader),
                receipt = receipt ?: throw missingProperty("receipt", "receipt", reader)
        )
    }

    /**
     * Throws on a null object, so callers must wrap this adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: ReportGoogleReceiptData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchasePlan")
        stringAdapter.toJson(writer, value_.purchasePlan)
        writer.name("productID")
        stringAdapter.toJson(writer, value_.productID)
        writer.name("receipt")
        stringAdapter.toJson(writer, value_.receipt)
        writer.endObject()
    }
}
