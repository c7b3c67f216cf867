/*
 * Reads and writes UserInfoResponse as a flat JSON object of nineteen named fields, using Moshi's
 * streaming JsonReader and JsonWriter. fromJson matches each key against the options table and
 * hands its value to one of five shared delegate adapters. It keeps each value in a local variable
 * and builds the response only after the whole object is consumed, so key order in the input does
 * not matter. Every field except third must be present and non-null. toJson writes all nineteen
 * names in options order, using one delegate per field.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

/**
 * JsonAdapter for [UserInfoResponse]
 */
@Suppress("UNCHECKED_CAST")
class UserInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfoResponse>() {
    
    /**
     * Index order here is the contract with the when branches in fromJson: selectName returns the
     * position of the matched key, so "cc" yields 2 and "userId" yields 18. Inserting or
     * reordering a name shifts every later index, and those branches must then be renumbered.
     */
    private val options = JsonReader.Options.of(
        "avatar", "backgroundPic", "cc", "desc", "email", "firstLogin", 
        "forgetPass", "gender", "language", "lastLoginTime", "mobile", 
        "nickname", "regDateTime", "setPass", "third", "token", 
        "tokenEnd", "tokenExpire", "userId"
    )
    
    /**
     * There is one delegate per value type, reused for every field of that type. The field name
     * passed in only labels lookup errors, so "avatar" also serves desc, email, token and the
     * rest.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "avatar")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "cc")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "firstLogin")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "lastLoginTime")
    /**
     * Values inside third are decoded by Moshi's general object adapter, so nested objects become
     * maps, arrays become lists and every number becomes a Double; for example, {"n":1} reads back
     * with n = 1.0.
     */
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "third"
    )
    
    /**
     * Any value other than third that arrives as JSON null throws at once via unexpectedNull. A
     * key that repeats simply overwrites the earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): UserInfoResponse {
        // All locals start as null, which doubles as the "not seen yet" marker checked after
        // endObject.
        var avatar: String? = null
        var backgroundPic: String? = null
        var cc: Int? = null
        var desc: String? = null
        var email: String? = null
        var firstLogin: Boolean? = null
        var forgetPass: Int? = null
        var gender: Int? = null
        var language: String? = null
        var lastLoginTime: Long? = null
        var mobile: String? = null
        var nickname: String? = null
        var regDateTime: Long? = null
        var setPass: Int? = null
        var third: Map<String, Any?>? = null
        var token: String? = null
        var tokenEnd: Long? = null
        var tokenExpire: Long? = null
        var userId: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avatar = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("avatar", "avatar", reader)
                1 -> backgroundPic = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("backgroundPic", "backgroundPic", reader)
                2 -> cc = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("cc", "cc", reader)
                3 -> desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                4 -> email = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("email", "email", reader)
                5 -> firstLogin = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("firstLogin", "firstLogin", reader)
                6 -> forgetPass = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("forgetPass", "forgetPass", reader)
                7 -> gender = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("gender", "gender", reader)
                8 -> language = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("language", "language", reader)
                9 -> lastLoginTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("lastLoginTime", "lastLoginTime", reader)
                10 -> mobile = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("mobile", "mobile", reader)
                11 -> nickname = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("nickname", "nickname", reader)
                12 -> regDateTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("regDateTime", "regDateTime", reader)
                13 -> setPass = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("setPass", "setPass", reader)
                // Only third has no null check: a JSON null or an absent key both leave it null,
                // and it is passed through unchanged.
                14 -> third = mapAdapter.fromJson(reader)
                15 -> token = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("token", "token", reader)
                16 -> tokenEnd = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tokenEnd", "tokenEnd", reader)
                17 -> tokenExpire = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tokenExpire", "tokenExpire", reader)
                18 -> userId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("userId", "userId", reader)
                -1 -> {
                    // Unknown keys return -1. The name and then its whole value, including any
                    // nested objects or arrays, must be consumed so the reader stays positioned at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before validation, so on a missing-field error the reader has
        // already consumed the entire object.
        reader.endObject()
        
        // Named arguments make the order here independent of the constructor order. Any field
        // still null at this point never appeared in the input and triggers missingProperty,
        // checked in the order listed, so an object lacking both avatar and userId reports avatar.
        return UserInfoResponse(
            avatar = avatar ?: throw JsonUtil.missingProperty("avatar", "avatar", reader),
            backgroundPic = backgroundPic ?: throw JsonUtil.missingProperty("backgroundPic", "backgroundPic", reader),
            cc = cc ?: throw JsonUtil.missingProperty("cc", "cc", reader),
            desc = desc ?: throw JsonUtil.missingProperty("desc", "desc", reader),
            email = email ?: throw JsonUtil.missingProperty("email", "email", reader),
            firstLogin = firstLogin ?: throw JsonUtil.missingProperty("firstLogin", "firstLogin", reader),
            forgetPass = forgetPass ?: throw JsonUtil.missingProperty("forgetPass", "forgetPass", reader),
            gender = gender ?: throw JsonUtil.missingProperty("gender", "gender", reader),
            language = language ?: throw JsonUtil.missingProperty("language", "language", reader),
            lastLoginTime = lastLoginTime ?: throw JsonUtil.missingProperty("lastLoginTime", "lastLoginTime", reader),
            mobile = mobile ?: throw JsonUtil.missingProperty("mobile", "mobile", reader),
            nickname = nickname ?: throw JsonUtil.missingProperty("nickname", "nickname", reader),
            regDateTime = regDateTime ?: throw JsonUtil.missingProperty("regDateTime", "regDateTime", reader),
            setPass = setPass ?: throw JsonUtil.missingProperty("setPass", "setPass", reader),
            third = third,
            token = token ?: throw JsonUtil.missingProperty("token", "token", reader),
            tokenEnd = tokenEnd ?: throw JsonUtil.missingProperty("tokenEnd", "tokenEnd", reader),
            tokenExpire = tokenExpire ?: throw JsonUtil.missingProperty("tokenExpire", "tokenExpire", reader),
            userId = userId ?: throw JsonUtil.missingProperty("userId", "userId", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: UserInfoResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        
        // Names and order match the options table, so output from toJson reads back through
        // fromJson.
        writer.beginObject()
        writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.name("backgroundPic")
        stringAdapter.toJson(writer, value.backgroundPic)
        writer.name("cc")
        intAdapter.toJson(writer, value.cc)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("firstLogin")
        booleanAdapter.toJson(writer, value.firstLogin)
        writer.name("forgetPass")
        intAdapter.toJson(writer, value.forgetPass)
        writer.name("gender")
        intAdapter.toJson(writer, value.gender)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("lastLoginTime")
        longAdapter.toJson(writer, value.lastLoginTime)
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.name("regDateTime")
        longAdapter.toJson(writer, value.regDateTime)
        writer.name("setPass")
        intAdapter.toJson(writer, value.setPass)
        writer.name("third")
        @Suppress("UNCHECKED_CAST")
        mapAdapter.toJson(writer, value.third as Map<String, Any?>?)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("tokenEnd")
        longAdapter.toJson(writer, value.tokenEnd)
        writer.name("tokenExpire")
        longAdapter.toJson(writer, value.tokenExpire)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
    
    /**
     * Capacity 38 is exactly the length of the fixed label appended below.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(UserInfoResponse)")
    }
}
