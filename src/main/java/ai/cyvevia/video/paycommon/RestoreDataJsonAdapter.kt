/*
 * Moshi JSON adapter for RestoreData. fromJson reads an object field by field, skipping unknown
 * names, and throws on a null or missing field; toJson writes the three fields in a fixed order.
 * One shared String adapter handles every field, and the name table in options decides which
 * branch each name takes.
 */
package ai.cyvevia.video.paycommon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class RestoreDataJsonAdapter(moshi: Moshi) : JsonAdapter<RestoreData>() {
    /**
     * selectName returns a name's index in this table, so 0, 1 and 2 must stay in this order to
     * match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "purchasePlan", "productId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orderId")

    override fun fromJson(reader: JsonReader): RestoreData {
        // Null here means the field has not been seen yet; a repeated key overwrites the earlier
        // value.
        var orderId: String? = null
        var purchasePlan: String? = null
        var productId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orderId", "orderId", reader)
                1 -> purchasePlan = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("purchasePlan", "purchasePlan", reader)
                2 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "productId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the object throws only after the whole object is read; for example
        // {"orderId":"a"} fails on purchasePlan.
        return RestoreData(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            purchasePlan = purchasePlan ?: throw Util.missingProperty("purchasePlan", "purchasePlan", reader),
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: RestoreData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("purchasePlan")
        stringAdapter.toJson(writer, value.purchasePlan)
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length of the result: 21 + 11 + 1 characters.
     */
    override fun toString(): String = StringBuilder(33)
        .append("GeneratedJsonAdapter(").append("RestoreData").append(')')
        .toString()
}
