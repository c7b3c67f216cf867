/*
 * Converts UserTokenResponse to and from a three-field JSON object with Moshi's streaming API.
 * fromJson gathers token, tokenExpire and tokenEnd in any order into nullable locals and builds
 * the response only after the object closes. toJson writes the same three names back in options
 * order.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

/**
 * JsonAdapter for [UserTokenResponse]
 */
class UserTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserTokenResponse>() {
    
    /**
     * selectName returns 0, 1 or 2 by position in this list, matching the when branches below, so
     * the two must be kept in step when a field is added.
     */
    private val options = JsonReader.Options.of("token", "tokenExpire", "tokenEnd")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "tokenExpire")
    
    override fun fromJson(reader: JsonReader): UserTokenResponse {
        var token: String? = null
        var tokenExpire: Long? = null
        var tokenEnd: Long? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for any field throws unexpectedNull at once, while a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("token", "token", reader)
                1 -> tokenExpire = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tokenExpire", "tokenExpire", reader)
                2 -> tokenEnd = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tokenEnd", "tokenEnd", reader)
                -1 -> {
                    // Unrecognised keys give -1 and are skipped together with their full value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // A field that was never seen leaves its local null and throws missingProperty; for
        // example, {"token":"a"} fails on tokenExpire first.
        return UserTokenResponse(
            token = token ?: throw JsonUtil.missingProperty("token", "token", reader),
            tokenExpire = tokenExpire ?: throw JsonUtil.missingProperty("tokenExpire", "tokenExpire", reader),
            tokenEnd = tokenEnd ?: throw JsonUtil.missingProperty("tokenEnd", "tokenEnd", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: UserTokenResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("tokenExpire")
        longAdapter.toJson(writer, value.tokenExpire)
        writer.name("tokenEnd")
        longAdapter.toJson(writer, value.tokenEnd)
        writer.endObject()
    }
    
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(UserTokenResponse)")
    }
}
