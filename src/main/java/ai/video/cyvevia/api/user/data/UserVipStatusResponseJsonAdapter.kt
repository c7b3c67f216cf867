/*
 * Converts UserVipStatusResponse to and from a five-field JSON object through Moshi's streaming
 * reader and writer. fromJson collects values in any key order into nullable locals and builds the
 * response after the object closes, so every field must appear with a non-null value. toJson emits
 * vip, expire, stage, grade and creatorBadge in that fixed order.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

/**
 * JsonAdapter for [UserVipStatusResponse]
 */
class UserVipStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserVipStatusResponse>() {
    
    /**
     * Positions in this list, not the constructor, fix the branch numbers in fromJson: expire is
     * index 1 although it is the last constructor parameter.
     */
    private val options = JsonReader.Options.of("vip", "expire", "stage", "grade", "creatorBadge")
    /**
     * Shared by all four String fields; the name argument only labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vip")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "expire")
    
    override fun fromJson(reader: JsonReader): UserVipStatusResponse {
        var vip: String? = null
        var expire: Long? = null
        var stage: String? = null
        var grade: String? = null
        var creatorBadge: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            // Null values throw unexpectedNull immediately, and duplicate keys keep the last
            // value.
            when (reader.selectName(options)) {
                0 -> vip = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("vip", "vip", reader)
                1 -> expire = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("expire", "expire", reader)
                2 -> stage = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("stage", "stage", reader)
                3 -> grade = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("grade", "grade", reader)
                4 -> creatorBadge = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("creatorBadge", "creatorBadge", reader)
                -1 -> {
                    // Keys outside the list yield -1, and both name and value are skipped so
                    // parsing resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Any local still null means its key never appeared, and missingProperty is thrown for the
        // first one listed; for example, vip is reported before expire.
        return UserVipStatusResponse(
            vip = vip ?: throw JsonUtil.missingProperty("vip", "vip", reader),
            expire = expire ?: throw JsonUtil.missingProperty("expire", "expire", reader),
            stage = stage ?: throw JsonUtil.missingProperty("stage", "stage", reader),
            grade = grade ?: throw JsonUtil.missingProperty("grade", "grade", reader),
            creatorBadge = creatorBadge ?: throw JsonUtil.missingProperty("creatorBadge", "creatorBadge", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: UserVipStatusResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        
        writer.beginObject()
        writer.name("vip")
        stringAdapter.toJson(writer, value.vip)
        writer.name("expire")
        longAdapter.toJson(writer, value.expire)
        writer.name("stage")
        stringAdapter.toJson(writer, value.stage)
        writer.name("grade")
        stringAdapter.toJson(writer, value.grade)
        writer.name("creatorBadge")
        stringAdapter.toJson(writer, value.creatorBadge)
        writer.endObject()
    }
    
    /**
     * Capacity 43 equals the length of the label appended below.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(UserVipStatusResponse)")
    }
}
