/*
 * Reads and writes UserBindResponse as a JSON object through Moshi. fromJson walks the object
 * once, matching each key against options and decoding its value with one of four delegate
 * adapters into a local nullable variable, then builds the response only after endObject, once
 * every required field has been seen. toJson writes all fifteen keys in the same fixed order that
 * options lists them. The delegate adapters are looked up once at construction from the Moshi
 * instance passed in, and both directions reuse them.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil

class UserBindResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserBindResponse>() {
    /**
     * The position of each name here is the index selectName returns, 0 for avatar through 14 for
     * userId. The branches in fromJson are keyed by these positions, so inserting or reordering a
     * name without renumbering the when branches sends values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "avatar",
        "backgroundPic",
        "cc",
        "desc",
        "email",
        "forgetPass",
        "gender",
        "language",
        "lastLoginTime",
        "mobile",
        "nickname",
        "regDateTime",
        "setPass",
        "third",
        "userId",
    )

    /**
     * Shared by all eight String fields, not just avatar, in both fromJson and toJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "avatar"
    )

    /**
     * Shared by the four Int fields cc, forgetPass, gender and setPass.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "cc"
    )

    /**
     * Shared by the two Long fields lastLoginTime and regDateTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "lastLoginTime"
    )

    /**
     * Built from a parameterized Map<String, Any> type so the key and value types reach Moshi;
     * only third uses it.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter<Map<String, Any>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "third"
    )

    /**
     * Expects the reader to be positioned at the start of an object. Each local starts as null,
     * meaning not yet seen, and a key repeated in the input simply overwrites the earlier value.
     * Errors come in two stages: an explicit null for a required key throws at once inside the
     * loop, while a key that never appears throws only after the object has closed.
     */
    override fun fromJson(reader: JsonReader): UserBindResponse? {
        reader.beginObject()

        var avatar: String? = null
        var backgroundPic: String? = null
        var cc: Int? = null
        var desc: String? = null
        var email: String? = null
        var forgetPass: Int? = null
        var gender: Int? = null
        var language: String? = null
        var lastLoginTime: Long? = null
        var mobile: String? = null
        var nickname: String? = null
        var regDateTime: Long? = null
        var setPass: Int? = null
        var third: Map<String, Any>? = null
        var userId: String? = null

        // Runs until the current object has no more names; anything nested inside third is
        // consumed whole by mapAdapter, not by this loop.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key that is not in options gives -1. Both the name and its value must be
                    // skipped, or the reader would be left in the middle of a pair at the next
                    // hasNext.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for avatar stops decoding here with the exception built by
                // JsonUtil.unexpectedNull, which gets the property name and then the JSON key. The
                // same pattern repeats for every field except third.
                0 -> avatar = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "avatar",
                        "avatar",
                        reader
                    )

                1 -> backgroundPic = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "backgroundPic",
                        "backgroundPic",
                        reader
                    )

                2 -> cc = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "cc",
                        "cc",
                        reader
                    )

                3 -> desc = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "desc",
                        "desc",
                        reader
                    )

                4 -> email = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "email",
                        "email",
                        reader
                    )

                5 -> forgetPass = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "forgetPass",
                        "forgetPass",
                        reader
                    )

                6 -> gender = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "gender",
                        "gender",
                        reader
                    )

                7 -> language = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "language",
                        "language",
                        reader
                    )

                8 -> lastLoginTime = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "lastLoginTime",
                        "lastLoginTime",
                        reader
                    )

                9 -> mobile = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "mobile",
                        "mobile",
                        reader
                    )

                10 -> nickname = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "nickname",
                        "nickname",
                        reader
                    )

                11 -> regDateTime = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "regDateTime",
                        "regDateTime",
                        reader
                    )

                12 -> setPass = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "setPass",
                        "setPass",
                        reader
                    )

                // third is the one field with no null check: whatever mapAdapter returns, null
                // included, is kept, and a missing key leaves it null.
                13 -> third = mapAdapter.fromJson(reader)

                14 -> userId = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "userId",
                        "userId",
                        reader
                    )

            }
        }

        reader.endObject()

        // Required values are checked in constructor-argument order, so for an empty object {} the
        // first error reported names avatar. third is passed through even when null.
        return UserBindResponse(
            avatar = avatar ?: throw JsonUtil.missingProperty(
                "avatar",
                "avatar",
                reader
            ),
            backgroundPic = backgroundPic ?: throw JsonUtil.missingProperty(
                "backgroundPic",
                "backgroundPic",
                reader
            ),
            cc = cc ?: throw JsonUtil.missingProperty(
                "cc",
                "cc",
                reader
            ),
            desc = desc ?: throw JsonUtil.missingProperty(
                "desc",
                "desc",
                reader
            ),
            email = email ?: throw JsonUtil.missingProperty(
                "email",
                "email",
                reader
            ),
            forgetPass = forgetPass ?: throw JsonUtil.missingProperty(
                "forgetPass",
                "forgetPass",
                reader
            ),
            gender = gender ?: throw JsonUtil.missingProperty(
                "gender",
                "gender",
                reader
            ),
            language = language ?: throw JsonUtil.missingProperty(
                "language",
                "language",
                reader
            ),
            lastLoginTime = lastLoginTime ?: throw JsonUtil.missingProperty(
                "lastLoginTime",
                "lastLoginTime",
                reader
            ),
            mobile = mobile ?: throw JsonUtil.missingProperty(
                "mobile",
                "mobile",
                reader
            ),
            nickname = nickname ?: throw JsonUtil.missingProperty(
                "nickname",
                "nickname",
                reader
            ),
            regDateTime = regDateTime ?: throw JsonUtil.missingProperty(
                "regDateTime",
                "regDateTime",
                reader
            ),
            setPass = setPass ?: throw JsonUtil.missingProperty(
                "setPass",
                "setPass",
                reader
            ),
            third = third,
            userId = userId ?: throw JsonUtil.missingProperty(
                "userId",
                "userId",
                reader
            )
        )
    }

    /**
     * Writes every property, third included, in the order options lists them, so the output key
     * order is fixed whatever order the input had.
     */
    override fun toJson(
        writer: JsonWriter,
        value: UserBindResponse?
    ) {
        // A null value is rejected rather than written as JSON null; callers that need null output
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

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

        // Hands the possibly null third map to mapAdapter, so how a null map is written is up to
        // that adapter.
        mapAdapter.toJson(writer, value.third)

        writer.name("userId")

        stringAdapter.toJson(writer, value.userId)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 38 is exactly the length of the text: 21 characters for the prefix and its
        // opening parenthesis, 16 for UserBindResponse and 1 for the closing parenthesis.
        return buildString(38) { append("GeneratedJsonAdapter(UserBindResponse)") }
    }
}
