/*
 * Maps WxPayOrderResponseData to and from JSON with three adapters taken from the supplied Moshi
 * instance, one for each field type. Reading takes the keys in any order and skips unknown ones.
 * After the closing brace it requires continuePay and orderId. The nested wakeupParam is optional
 * and is handed to whatever adapter Moshi returns for WxPayWakeupParam. Writing emits the three
 * keys in a fixed order.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class WxPayOrderResponseDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WxPayOrderResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "continuePay",
        "orderId",
        "wakeupParam",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "continuePay",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "orderId",
    )

    /**
     * This adapter is typed nullable, and its result is stored without the null check that the
     * Boolean and String fields get.
     */
    private val nullableWxPayWakeupParamAdapter: JsonAdapter<WxPayWakeupParam?> = moshi.adapter(
        WxPayWakeupParam::class.java,
        emptySet(),
        "wakeupParam",
    )

    override fun fromJson(reader: JsonReader): WxPayOrderResponseData {
        reader.beginObject()
        var continuePay: Boolean? = null
        var orderId: String? = null
        var wakeupParam: WxPayWakeupParam? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> continuePay = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("continuePay", "continuePay", reader)
                1 -> orderId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("orderId", "orderId", reader)
                // There is no unexpectedNull check here and no missingProperty check later, so an
                // absent wakeupParam leaves the field null, and whatever this adapter returns,
                // null included, is kept.
                2 -> wakeupParam = nullableWxPayWakeupParamAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WxPayOrderResponseData(
            continuePay = continuePay ?: throw JsonUtil.missingProperty("continuePay", "continuePay", reader),
            orderId = orderId ?: throw JsonUtil.missingProperty("orderId", "orderId", reader),
            wakeupParam = wakeupParam,
        )
    }

    override fun toJson(writer: JsonWriter, value: WxPayOrderResponseData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("continuePay")
        booleanAdapter.toJson(writer, value.continuePay)
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("wakeupParam")
        // value.wakeupParam may be null here, so this step relies on the nullable adapter
        // accepting a null value.
        nullableWxPayWakeupParamAdapter.toJson(writer, value.wakeupParam)
        writer.endObject()
    }

    /**
     * The capacity 44 is 21 prefix characters, plus 22 for WxPayOrderResponseData, plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(WxPayOrderResponseData)") }
}
