package ai.video.cyvevia.api.preset.data

import ai.video.cyvevia.api.project.data.ShortLink
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Non-null properties must appear in the JSON, and the generated adapter throws otherwise.
 * Nullable ones may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class PresetQueryItem(
    @Json(name = "author")
    val author: String?,
    @Json(name = "comment")
    val comment: String?,
    @Json(name = "cover")
    val cover: String?,
    @Json(name = "createdAt")
    val createdAt: Int,
    @Json(name = "deviceID")
    val deviceID: String?,
    @Json(name = "duration")
    val duration: Int,
    @Json(name = "expire")
    val expire: Int,
    @Json(name = "fps")
    val fps: Int,
    @Json(name = "frameSize")
    val frameSize: String?,
    @Json(name = "id")
    val id: String,
    @Json(name = "jsonContent")
    val jsonContent: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "paid")
    val paid: Boolean,
    @Json(name = "price")
    val price: Int,
    @Json(name = "shortLink")
    val shortLink: ShortLink?,
    @Json(name = "source")
    val source: String?,
    @Json(name = "sourceID")
    val sourceID: String,
    @Json(name = "userID")
    val userID: String?,
    @Json(name = "version")
    val version: Int,
    @Json(name = "view")
    val view: Boolean
) : SharePresetContract {

    override val presetId: String
        get() = id

    /**
     * A missing cover becomes "" so the contract's non-null coverUrl holds without a separate null
     * check.
     */
    override val coverUrl: String
        get() = cover ?: ""

    override val presetShortLink: ShortLink?
        get() = shortLink

    override val presetDuration: Int
        get() = duration

    override val presetName: String
        get() = name

    override val presetPrice: Int
        get() = price

    /**
     * A missing comment becomes "", the same as cover, so presetComment is never null.
     */
    override val presetComment: String
        get() = comment ?: ""
}
