/*
 * Maps a JSON object with avatar and nickname to PresetUgcCategoryContent.Item.UserInfo and back.
 * Both values are optional strings read and written through one shared adapter, so any subset of
 * the keys, including none, is accepted.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PresetUgcCategoryContent_Item_UserInfoJsonAdapter(moshi: Moshi)
    : JsonAdapter<PresetUgcCategoryContent.Item.UserInfo>() {

    /**
     * Position 0 is avatar and position 1 is nickname, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar", "nickname")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "avatar")

    /**
     * Nothing is required, so {} gives UserInfo(avatar = null, nickname = null). Unknown keys are
     * skipped with both their name and value, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PresetUgcCategoryContent.Item.UserInfo {
        var avatar: String? = null
        var nickname: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avatar = nullableStringAdapter.fromJson(reader)
                1 -> nickname = nullableStringAdapter.fromJson(reader)
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return PresetUgcCategoryContent.Item.UserInfo(
            avatar = avatar,
            nickname = nickname,
        )
    }

    /**
     * Throws on a null UserInfo; use nullSafe() for null. Otherwise avatar and then nickname are
     * written, even when their values are null.
     */
    override fun toJson(writer: JsonWriter, value: PresetUgcCategoryContent.Item.UserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)

        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)

        writer.endObject()
    }

    /**
     * 60 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(60) { append("GeneratedJsonAdapter(PresetUgcCategoryContent.Item.UserInfo)") }

}
