/*
 * Models one page of a category's user-made content as Moshi reads it from JSON: a nullable list
 * of items plus a scrollID string carried alongside them. Each Item nests optional cover, source,
 * uploader, video and audit records, and @Json maps every property one-to-one to its JSON key.
 * Nullable Kotlin types mark keys that may be missing or null. Non-null ones, such as an item's
 * id, name, sourceID and status, make the parse fail if they are absent.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The annotation makes Moshi use a dedicated adapter class for this type rather than reflection;
 * items is null, not empty, when the key is missing.
 */
@JsonClass(generateAdapter = true)
data class PresetUgcCategoryContent(
    @Json(name = "items")
    val items: List<Item>?,
    @Json(name = "scrollID")
    val scrollID: String?
){
    /**
     * An item is only required to have id, name, sourceID and status. Every nested record and
     * every other string or number here may be null, so readers must check them before use.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        @Json(name = "auditStatus")
        val auditStatus: AuditStatus?,
        @Json(name = "author")
        val author: String?,
        @Json(name = "cover")
        val cover: Cover?,
        @Json(name = "dataType")
        val dataType: String?,
        @Json(name = "describe")
        val describe: String?,
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "priority")
        val priority: Int?,
        @Json(name = "projectName")
        val projectName: String?,
        @Json(name = "sourceID")
        val sourceID: String,
        @Json(name = "sourceInfo")
        val sourceInfo: SourceInfo?,
        @Json(name = "status")
        val status: String,
        @Json(name = "tag")
        val tag: String?,
        @Json(name = "trackId")
        val trackId: String?,
        @Json(name = "uploaderAvatar")
        val uploaderAvatar: String?,
        @Json(name = "uploaderID")
        val uploaderID: String?,
        @Json(name = "uploaderNickname")
        val uploaderNickname: String?,
        @Json(name = "userInfo")
        val userInfo: UserInfo?,
        @Json(name = "video")
        val video: Video?
    ) {
        /**
         * All cover fields are non-null. A cover key that is absent gives a null cover, but a
         * cover object that lacks, for example, width fails the whole page.
         */
        @JsonClass(generateAdapter = true)
        data class Cover(
            @Json(name = "expire")
            val expire: Int,
            @Json(name = "ext")
            val ext: String,
            @Json(name = "height")
            val height: Int,
            @Json(name = "size")
            val size: Int,
            @Json(name = "url")
            val url: String,
            @Json(name = "width")
            val width: Int
        )

        /**
         * paid and price must both be present, while resourceStatus alone may be missing and then
         * stays null rather than an empty list.
         */
        @JsonClass(generateAdapter = true)
        data class SourceInfo(
            @Json(name = "guid")
            val guid: String,
            @Json(name = "originalCover")
            val originalCover: String,
            @Json(name = "paid")
            val paid: Boolean,
            @Json(name = "price")
            val price: Int,
            @Json(name = "resourceStatus")
            val resourceStatus: List<String>?
        )

        /**
         * Both fields are optional, so either a nickname or an avatar can arrive without the
         * other.
         */
        @JsonClass(generateAdapter = true)
        data class UserInfo(
            @Json(name = "avatar")
            val avatar: String?,
            @Json(name = "nickname")
            val nickname: String?
        )

        /**
         * Same required size and url fields as Cover, plus an optional screenshot whose absence
         * leaves the video itself valid.
         */
        @JsonClass(generateAdapter = true)
        data class Video(
            @Json(name = "expire")
            val expire: Int,
            @Json(name = "ext")
            val ext: String,
            @Json(name = "height")
            val height: Int,
            @Json(name = "screenshot")
            val screenshot: Screenshot?,
            @Json(name = "size")
            val size: Int,
            @Json(name = "url")
            val url: String,
            @Json(name = "width")
            val width: Int
        ) {
            // Has the same shape and the same required fields as Cover, but once present it cannot
            // omit any of them.
            @JsonClass(generateAdapter = true)
            data class Screenshot(
                @Json(name = "expire")
                val expire: Int,
                @Json(name = "ext")
                val ext: String,
                @Json(name = "height")
                val height: Int,
                @Json(name = "size")
                val size: Int,
                @Json(name = "url")
                val url: String,
                @Json(name = "width")
                val width: Int
            )
        }

        /**
         * Both fields are nullable, so an item may carry an audit record with no status or no
         * reject message.
         */
        @JsonClass(generateAdapter = true)
        data class AuditStatus(
            @Json(name = "rejectMsg")
            val rejectMsg: String?,
            @Json(name = "status")
            val status: String?
        )
    }
}
