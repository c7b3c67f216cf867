/*
 * Reads and writes AlipayOrderRequestData as a JSON object with Moshi's streaming API. The class
 * has no defaults, so each of the three keys must be present with a non-null value or reading
 * fails. The Kotlin property productId maps to the JSON key productID in both directions.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlipayOrderRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<AlipayOrderRequestData>() {

    /**
     * selectName returns 0, 1 or 2 for these keys and -1 otherwise, which is why the when below
     * needs no else branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "purchasePlan",
        "productID",
        "quantity"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "purchasePlan"
    )
    /**
     * Requested for the primitive int type, matching the non-null Int property quantity.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(), "quantity"
    )

    override fun toString(): String = "GeneratedJsonAdapter(AlipayOrderRequestData)"

    /**
     * For example, {"purchasePlan":"m","productID":"p"} with no quantity fails with
     * missingProperty after the loop, while "quantity":null fails inside the loop with
     * unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): AlipayOrderRequestData {
        var purchasePlan: String? = null
        var productId: String? = null
        var quantity: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    purchasePlan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "purchasePlan", "purchasePlan", reader
                    )
                }

                1 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "productId", "productID", reader
                    )
                }

                2 -> {
                    quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "quantity", "quantity", reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are only detected here, after the whole object has been consumed, and the
        // error names both the Kotlin property and its JSON key.
        return AlipayOrderRequestData(
            purchasePlan ?: throw Util.missingProperty("purchasePlan", "purchasePlan", reader),
            productId ?: throw Util.missingProperty("productId", "productID", reader),
            quantity ?: throw Util.missingProperty("quantity", "quantity", reader)
        )
    }

    /**
     * Emits all three keys in a fixed order; a null value throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: AlipayOrderRequestData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("purchasePlan")
        stringAdapter.toJson(writer, value_.purchasePlan)
        writer.name("productID")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.endObject()
    }
}
