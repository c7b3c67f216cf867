/*
 * Describes one source item as it is read from and written to JSON. A source item has a required
 * sourceID, an optional cover image and an optional video, and the video can hold an optional
 * screenshot. Cover, Video and Screenshot share the same nullable expire, ext, height, size, url
 * and width fields, so any of these keys may be absent from the JSON and the field stays null.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi resolves the adapter for this type by the companion class name,
 * UgcSourceInfoItemJsonAdapter. sourceID is the only non-null property, so JSON without it cannot
 * be read.
 */
@JsonClass(generateAdapter = true)
data class UgcSourceInfoItem(
    @Json(name = "cover")
    val cover: Cover?,
    @Json(name = "sourceID")
    val sourceID: String,
    @Json(name = "video")
    val video: Video?
) {
    /**
     * Cover has every field nullable, so an empty JSON object still yields a Cover with all fields
     * null.
     */
    @JsonClass(generateAdapter = true)
    data class Cover(
        @Json(name = "expire")
        val expire: Int?,
        @Json(name = "ext")
        val ext: String?,
        @Json(name = "height")
        val height: Int?,
        @Json(name = "size")
        val size: Int?,
        @Json(name = "url")
        val url: String?,
        @Json(name = "width")
        val width: Int?
    )

    /**
     * Video nests Screenshot, so a Video's screenshot key is read and written through the
     * Screenshot adapter.
     */
    @JsonClass(generateAdapter = true)
    data class Video(
        @Json(name = "expire")
        val expire: Int?,
        @Json(name = "ext")
        val ext: String?,
        @Json(name = "height")
        val height: Int?,
        @Json(name = "screenshot")
        val screenshot: Screenshot?,
        @Json(name = "size")
        val size: Int?,
        @Json(name = "url")
        val url: String?,
        @Json(name = "width")
        val width: Int?
    ) {
        /**
         * Screenshot has the same fields as Cover but is a separate type with its own adapter.
         */
        @JsonClass(generateAdapter = true)
        data class Screenshot(
            @Json(name = "expire")
            val expire: Int?,
            @Json(name = "ext")
            val ext: String?,
            @Json(name = "height")
            val height: Int?,
            @Json(name = "size")
            val size: Int?,
            @Json(name = "url")
            val url: String?,
            @Json(name = "width")
            val width: Int?
        )
    }
}
