/*
 * Converts WxPayWakeupParam to and from a flat JSON object of eight string values, and uses one
 * String adapter from the Moshi instance for every field. fromJson keeps one nullable local per
 * field and fills it as the matching key arrives, in any order. It skips keys outside the list. A
 * null value throws at once, and an absent key throws after the object ends. toJson writes all
 * eight keys in the same order as the options list.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

class WxPayWakeupParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WxPayWakeupParam>() {
    /**
     * The position in this list is the index selectName returns, so the when branches 0 to 7
     * depend on this exact order. Adding a key needs a new branch, a new local and a new missing
     * check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appid",
        "noncestr",
        "oid",
        "package",
        "partnerid",
        "prepayid",
        "sign",
        "timestamp",
    )

    /**
     * One instance is reused for all eight fields, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "appId",
    )

    override fun fromJson(reader: JsonReader): WxPayWakeupParam {
        reader.beginObject()
        var appId: String? = null
        var nonceStr: String? = null
        var oid: String? = null
        var packageStr: String? = null
        var partnerId: String? = null
        var prepayId: String? = null
        var sign: String? = null
        var timestamp: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> appId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("appId", "appid", reader)
                1 -> nonceStr = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("nonceStr", "noncestr", reader)
                2 -> oid = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("oid", "oid", reader)
                // The errors name both sides of each mapping, here the property packageStr and the
                // JSON key package. The two names differ for five of the eight fields.
                3 -> packageStr = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("packageStr", "package", reader)
                4 -> partnerId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("partnerId", "partnerid", reader)
                5 -> prepayId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("prepayId", "prepayid", reader)
                6 -> sign = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sign", "sign", reader)
                7 -> timestamp = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("timestamp", "timestamp", reader)
                -1 -> {
                    // selectName does not consume an unknown name, so the name and the value are
                    // both skipped before the loop moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required. For example, an object without noncestr still has all its other
        // keys read, and then throws here because nonceStr is still null.
        return WxPayWakeupParam(
            appId = appId ?: throw JsonUtil.missingProperty("appId", "appid", reader),
            nonceStr = nonceStr ?: throw JsonUtil.missingProperty("nonceStr", "noncestr", reader),
            oid = oid ?: throw JsonUtil.missingProperty("oid", "oid", reader),
            packageStr = packageStr ?: throw JsonUtil.missingProperty("packageStr", "package", reader),
            partnerId = partnerId ?: throw JsonUtil.missingProperty("partnerId", "partnerid", reader),
            prepayId = prepayId ?: throw JsonUtil.missingProperty("prepayId", "prepayid", reader),
            sign = sign ?: throw JsonUtil.missingProperty("sign", "sign", reader),
            timestamp = timestamp ?: throw JsonUtil.missingProperty("timestamp", "timestamp", reader),
        )
    }

    /**
     * A null value throws before any output is written; the message tells callers to wrap the
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: WxPayWakeupParam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appid")
        stringAdapter.toJson(writer, value.appId)
        writer.name("noncestr")
        stringAdapter.toJson(writer, value.nonceStr)
        writer.name("oid")
        stringAdapter.toJson(writer, value.oid)
        writer.name("package")
        stringAdapter.toJson(writer, value.packageStr)
        writer.name("partnerid")
        stringAdapter.toJson(writer, value.partnerId)
        writer.name("prepayid")
        stringAdapter.toJson(writer, value.prepayId)
        writer.name("sign")
        stringAdapter.toJson(writer, value.sign)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    /**
     * The capacity 38 is 21 prefix characters, plus 16 for WxPayWakeupParam, plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(WxPayWakeupParam)") }
}
