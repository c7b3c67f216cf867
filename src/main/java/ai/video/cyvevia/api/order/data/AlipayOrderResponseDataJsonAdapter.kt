/*
 * Parses and writes AlipayOrderResponseData with Moshi's streaming reader and writer. Every key is
 * required and must be non-null. A null value fails at once inside the loop, while a missing key
 * fails only after the object is closed. Unknown keys are skipped, so extra fields in the response
 * do not break parsing.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlipayOrderResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<AlipayOrderResponseData>() {

    /**
     * The positions here give the when branches: 0 is continuePay, 1 is orderId, 2 is orderStr,
     * and -1 is anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "continuePay",
        "orderId",
        "orderStr"
    )
    /**
     * Primitive boolean adapter for continuePay, the only field that is not a string.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, emptySet(), "continuePay"
    )
    /**
     * Shared by orderId and orderStr.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "orderId"
    )

    override fun toString(): String = "GeneratedJsonAdapter(AlipayOrderResponseData)"

    /**
     * For example, {"orderId":"1","orderStr":"s","extra":3} skips extra and then fails with
     * missingProperty for continuePay.
     */
    override fun fromJson(reader: JsonReader): AlipayOrderResponseData {
        var continuePay: Boolean? = null
        var orderId: String? = null
        var orderStr: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    continuePay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "continuePay", "continuePay", reader
                    )
                }

                1 -> {
                    orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "orderId", "orderId", reader
                    )
                }

                2 -> {
                    orderStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "orderStr", "orderStr", reader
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
        // The three checks run in argument order, so when several keys are absent the first one
        // reported is continuePay, then orderId.
        return AlipayOrderResponseData(
            continuePay ?: throw Util.missingProperty("continuePay", "continuePay", reader),
            orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            orderStr ?: throw Util.missingProperty("orderStr", "orderStr", reader)
        )
    }

    /**
     * Writes every key in the same order as options; a null value throws instead of writing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: AlipayOrderResponseData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("continuePay")
        booleanAdapter.toJson(writer, value_.continuePay)
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("orderStr")
        stringAdapter.toJson(writer, value_.orderStr)
        writer.endObject()
    }
}
