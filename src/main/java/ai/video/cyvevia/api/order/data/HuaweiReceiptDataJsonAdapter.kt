/*
 * Converts HuaweiReceiptData to and from a JSON object keyed purchasePlan, productID and receipt,
 * using one String adapter for all three. fromJson reads keys in any order, skips unknown ones,
 * rejects a JSON null for any key, and records in a bit mask which defaulted properties appeared.
 * When both appeared it calls the ordinary constructor, and otherwise it uses the reflective
 * constructor cached in constructorRef. toJson writes all three keys in a fixed order.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

public class HuaweiReceiptDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HuaweiReceiptData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("purchasePlan", "productID",
            "receipt")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "purchasePlan")

    @Volatile
    private var constructorRef: Constructor<HuaweiReceiptData>? = null

    public override fun fromJson(reader: JsonReader): HuaweiReceiptData {
        reader.beginObject()

        var purchasePlan: String? = null
        var productID: String? = null
        var receipt: String? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Even though purchasePlan has a default, an explicit JSON null is rejected
                    // here, because only an absent key takes the default.
                    purchasePlan = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("purchasePlan",
                            "purchasePlan", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    productID = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("productID",
                            "productID", reader)
                    mask = mask and 0x00000002.inv()
                }
                // receipt has no default value, so it clears no mask bit, and its absence is
                // caught as a missing property further down.
                2 -> receipt = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("receipt",
                        "receipt", reader)
            }
        }
        reader.endObject()
        // The value -4 has bits 0 and 1 cleared, which means both defaulted keys were read. The
        // casts hold because each branch that clears a bit also stored a non-null string.
        if (mask == -4) {
            return HuaweiReceiptData(
                purchasePlan = purchasePlan as String,
                productID = productID as String,
                receipt = receipt ?: throw JsonUtil.missingProperty("receipt", "receipt", reader)
            )
        }

        // Missing properties go through the synthetic constructor so they take their defaults
        val localConstructor = this.constructorRef ?:
                HuaweiReceiptData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // For example, if the JSON holds only purchasePlan and receipt, the mask is -2. Bit 1 is
        // still set, so the constructor gives productID its empty default and ignores the null
        // passed for it. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            purchasePlan,
            productID,
            receipt ?: throw JsonUtil.missingProperty("receipt", "receipt", reader),
            mask,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value: HuaweiReceiptData?) {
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

    public override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(", "HuaweiReceiptData", ")") }
}
