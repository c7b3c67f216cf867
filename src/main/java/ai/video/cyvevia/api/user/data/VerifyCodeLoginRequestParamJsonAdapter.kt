/*
 * Reads and writes VerifyCodeLoginRequestParam as a JSON object of three string keys, cc, mobile
 * and verifyCode, all decoded by one shared String adapter. fromJson gathers the values into
 * nullable locals while it walks the object and then builds the data class, so one absent key
 * fails the whole read. toJson emits the keys in that same order.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import app.render2.StringBuilderUtils

class VerifyCodeLoginRequestParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerifyCodeLoginRequestParam>() {

    /**
     * The position in this table is the when branch number in fromJson: cc 0, mobile 1, verifyCode
     * 2.
     */
    val options: JsonReader.Options = JsonReader.Options.of("cc", "mobile", "verifyCode")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cc")

    override fun fromJson(reader: JsonReader): VerifyCodeLoginRequestParam {
        var cc: String? = null
        var mobile: String? = null
        var verifyCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For input {"mobile":"1","cc":"86","x":5} selectName yields 1, 0, then -1. The key x
            // is skipped, and the read then fails with missingProperty for verifyCode.
            when (reader.selectName(options)) {
                0 -> cc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("cc", "cc", reader)
                1 -> mobile = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("mobile", "mobile", reader)
                2 -> verifyCode = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("verifyCode", "verifyCode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return VerifyCodeLoginRequestParam(
            cc = cc ?: throw JsonUtil.missingProperty("cc", "cc", reader),
            mobile = mobile ?: throw JsonUtil.missingProperty("mobile", "mobile", reader),
            verifyCode = verifyCode ?: throw JsonUtil.missingProperty("verifyCode", "verifyCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerifyCodeLoginRequestParam?) {
        // A null value throws; callers that need null output wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cc")
        stringAdapter.toJson(writer, value_.cc)
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)
        writer.name("verifyCode")
        stringAdapter.toJson(writer, value_.verifyCode)
        writer.endObject()
    }

    override fun toString(): String = StringBuilderUtils.buildWithCapacity(49, "GeneratedJsonAdapter(VerifyCodeLoginRequestParam)", "toString(...)")
}
