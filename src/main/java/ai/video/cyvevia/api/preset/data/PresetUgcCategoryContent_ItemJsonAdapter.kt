/*
 * Converts between JSON objects and PresetUgcCategoryContent.Item using Moshi's streaming reader
 * and writer. fromJson stores each recognised property in a local variable. Nested objects,
 * strings and the boxed priority go to adapters that are fetched from the Moshi instance once, at
 * construction. The Item is built only after the object is closed. id, name, sourceID and status
 * must be present and non-null; the other fifteen properties may be absent or null. toJson writes
 * all nineteen names in the same fixed order, and no state is kept between calls apart from the
 * adapters.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PresetUgcCategoryContent_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<PresetUgcCategoryContent.Item>() {

    /**
     * selectName returns a name's position in this list, so the when branches in fromJson are tied
     * to this order; inserting a name shifts every later index. Matching is exact and
     * case-sensitive, so "trackId" here would not match a key spelled "trackID".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("auditStatus", "author", "cover",
        "dataType", "describe", "id", "name", "priority", "projectName", "sourceID", "sourceInfo",
        "status", "tag", "trackId", "uploaderAvatar", "uploaderID", "uploaderNickname", "userInfo",
        "video")

    private val nullableAuditStatusAdapter: JsonAdapter<PresetUgcCategoryContent.Item.AuditStatus?> =
        moshi.adapter(PresetUgcCategoryContent.Item.AuditStatus::class.java, emptySet(), "auditStatus")

    /**
     * This one adapter is shared by every optional string property (author, dataType, describe,
     * projectName, tag, trackId and the uploader fields), not only author.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "author")

    private val nullableCoverAdapter: JsonAdapter<PresetUgcCategoryContent.Item.Cover?> =
        moshi.adapter(PresetUgcCategoryContent.Item.Cover::class.java, emptySet(), "cover")

    /**
     * This non-null String adapter is shared by id, name, sourceID and status, and fromJson
     * rejects a null result for each of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, so a JSON null for priority is read
     * as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "priority")

    private val nullableSourceInfoAdapter: JsonAdapter<PresetUgcCategoryContent.Item.SourceInfo?> =
        moshi.adapter(PresetUgcCategoryContent.Item.SourceInfo::class.java, emptySet(), "sourceInfo")

    private val nullableUserInfoAdapter: JsonAdapter<PresetUgcCategoryContent.Item.UserInfo?> =
        moshi.adapter(PresetUgcCategoryContent.Item.UserInfo::class.java, emptySet(), "userInfo")

    private val nullableVideoAdapter: JsonAdapter<PresetUgcCategoryContent.Item.Video?> =
        moshi.adapter(PresetUgcCategoryContent.Item.Video::class.java, emptySet(), "video")

    /**
     * A key that appears twice keeps its later value. Required properties are checked in two ways:
     * an explicit null throws unexpectedNull as soon as it is read, while a missing key is caught
     * only when the Item is built. For example, {"id":"a","name":"b","sourceID":"c"} fails with
     * missingProperty for status.
     */
    override fun fromJson(reader: JsonReader): PresetUgcCategoryContent.Item {
        var auditStatus: PresetUgcCategoryContent.Item.AuditStatus? = null
        var author: String? = null
        var cover: PresetUgcCategoryContent.Item.Cover? = null
        var dataType: String? = null
        var describe: String? = null
        var id: String? = null
        var name: String? = null
        var priority: Int? = null
        var projectName: String? = null
        var sourceID: String? = null
        var sourceInfo: PresetUgcCategoryContent.Item.SourceInfo? = null
        var status: String? = null
        var tag: String? = null
        var trackID: String? = null
        var uploaderAvatar: String? = null
        var uploaderID: String? = null
        var uploaderNickname: String? = null
        var userInfo: PresetUgcCategoryContent.Item.UserInfo? = null
        var video: PresetUgcCategoryContent.Item.Video? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options give -1. Both the name and its whole value are skipped so that
            // reading resumes at the next property, even if that value is a nested object or
            // array.
            when (reader.selectName(options)) {
                0 -> auditStatus = nullableAuditStatusAdapter.fromJson(reader)
                1 -> author = nullableStringAdapter.fromJson(reader)
                2 -> cover = nullableCoverAdapter.fromJson(reader)
                3 -> dataType = nullableStringAdapter.fromJson(reader)
                4 -> describe = nullableStringAdapter.fromJson(reader)
                5 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                6 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                7 -> priority = nullableIntAdapter.fromJson(reader)
                8 -> projectName = nullableStringAdapter.fromJson(reader)
                9 -> sourceID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceID", "sourceID", reader)
                10 -> sourceInfo = nullableSourceInfoAdapter.fromJson(reader)
                11 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                12 -> tag = nullableStringAdapter.fromJson(reader)
                13 -> trackID = nullableStringAdapter.fromJson(reader)
                14 -> uploaderAvatar = nullableStringAdapter.fromJson(reader)
                15 -> uploaderID = nullableStringAdapter.fromJson(reader)
                16 -> uploaderNickname = nullableStringAdapter.fromJson(reader)
                17 -> userInfo = nullableUserInfoAdapter.fromJson(reader)
                18 -> video = nullableVideoAdapter.fromJson(reader)
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        // The closing brace is consumed before any required-key check, so a missing-property error
        // is raised only after the whole object has been read.
        reader.endObject()

        // The arguments are positional, so their order must follow the Item constructor exactly.
        // The value read from "trackId" fills the fourteenth slot, between tag and uploaderAvatar.
        return PresetUgcCategoryContent.Item(auditStatus, author, cover, dataType, describe, id
            ?: throw Util.missingProperty("id", "id", reader), name ?: throw Util.missingProperty("name",
            "name", reader), priority, projectName, sourceID ?: throw Util.missingProperty("sourceID",
            "sourceID", reader), sourceInfo, status ?: throw Util.missingProperty("status",
            "status", reader), tag, trackID, uploaderAvatar, uploaderID, uploaderNickname,
            userInfo, video)
    }

    /**
     * A null Item is rejected; callers that need to write null should use nullSafe(). Every
     * property is written, even when null. Moshi's JsonWriter drops a name followed by a null
     * value unless serializeNulls is enabled. The names match options, so fromJson can read this
     * output.
     */
    override fun toJson(writer: JsonWriter, value: PresetUgcCategoryContent.Item?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("auditStatus")
        nullableAuditStatusAdapter.toJson(writer, value.auditStatus)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value.author)
        writer.name("cover")
        nullableCoverAdapter.toJson(writer, value.cover)
        writer.name("dataType")
        nullableStringAdapter.toJson(writer, value.dataType)
        writer.name("describe")
        nullableStringAdapter.toJson(writer, value.describe)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value.priority)
        writer.name("projectName")
        nullableStringAdapter.toJson(writer, value.projectName)
        writer.name("sourceID")
        stringAdapter.toJson(writer, value.sourceID)
        writer.name("sourceInfo")
        nullableSourceInfoAdapter.toJson(writer, value.sourceInfo)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value.tag)
        writer.name("trackId")
        nullableStringAdapter.toJson(writer, value.trackId)
        writer.name("uploaderAvatar")
        nullableStringAdapter.toJson(writer, value.uploaderAvatar)
        writer.name("uploaderID")
        nullableStringAdapter.toJson(writer, value.uploaderID)
        writer.name("uploaderNickname")
        nullableStringAdapter.toJson(writer, value.uploaderNickname)
        writer.name("userInfo")
        nullableUserInfoAdapter.toJson(writer, value.userInfo)
        writer.name("video")
        nullableVideoAdapter.toJson(writer, value.video)
        writer.endObject()
    }

    /**
     * The capacity of 51 equals the length of the text, so the builder never grows.
     */
    override fun toString(): String = buildString(51) { append("GeneratedJsonAdapter(PresetUgcCategoryContent.Item)") }

}
