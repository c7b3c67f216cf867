/*
 * Reads and writes VerifyCodeGetRequestParam as a JSON object with the keys cc, type, mobile and
 * isVoice through Moshi. fromJson collects each value into a nullable local while it walks the
 * object, and builds the data class only after the object ends. toJson writes the same four keys
 * in a fixed order. Every field is required and non-null in both directions.
 */
package ai.video.cyvevia.api.user.data

import ai.video.cyvevia.api.user.UserApi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import app.render2.StringBuilderUtils

class VerifyCodeGetRequestParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerifyCodeGetRequestParam>() {

    /**
     * The position of each name in this table is its branch number in fromJson's when (cc 0 to
     * isVoice 3), so reordering the names here needs the same reorder there.
     */
    val options: JsonReader.Options = JsonReader.Options.of("cc", "type", "mobile", "isVoice")

    /**
     * One String adapter serves cc, mobile and isVoice, so isVoice travels as a JSON string; "cc"
     * is the field name Moshi reports if the lookup fails.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cc")
    val verifyTypeAdapter: JsonAdapter<UserApi.VerifyType> = moshi.adapter(UserApi.VerifyType::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): VerifyCodeGetRequestParam {
        var cc: String? = null
        var type: UserApi.VerifyType? = null
        var mobile: String? = null
        var isVoice: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key given twice keeps its last value. A present key holding JSON null throws at
            // once, while an absent key throws missingProperty only after the object ends.
            when (reader.selectName(options)) {
                0 -> cc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("cc", "cc", reader)
                1 -> type = verifyTypeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                2 -> mobile = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("mobile", "mobile", reader)
                3 -> isVoice = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isVoice", "isVoice", reader)
                -1 -> {
                    // -1 marks an unknown key, and its name and value are both skipped so extra
                    // fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return VerifyCodeGetRequestParam(
            cc = cc ?: throw JsonUtil.missingProperty("cc", "cc", reader),
            type = type ?: throw JsonUtil.missingProperty("type", "type", reader),
            mobile = mobile ?: throw JsonUtil.missingProperty("mobile", "mobile", reader),
            isVoice = isVoice ?: throw JsonUtil.missingProperty("isVoice", "isVoice", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerifyCodeGetRequestParam?) {
        // A null value throws here; callers that must write null wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cc")
        stringAdapter.toJson(writer, value_.cc)
        writer.name("type")
        verifyTypeAdapter.toJson(writer, value_.type)
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)
        writer.name("isVoice")
        stringAdapter.toJson(writer, value_.isVoice)
        writer.endObject()
    }

    override fun toString(): String = StringBuilderUtils.buildWithCapacity(47, "GeneratedJsonAdapter(VerifyCodeGetRequestParam)", "toString(...)")
}
