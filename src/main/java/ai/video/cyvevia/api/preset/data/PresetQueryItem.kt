/*
 * Holds one preset entry parsed from JSON and presents it through SharePresetContract. Moshi fills
 * the constructor fields through the generated adapter, and the getters below re-expose some
 * fields under other names. For cover and comment, a null field reads as an empty string. The
 * share fields read from the same stored fields, so a copied instance keeps both views consistent.
 */
package ai.video.cyvevia.api.preset.data

import ai.video.cyvevia.api.project.data.ShortLink
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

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
    override val name: String,
    @Json(name = "paid")
    val paid: Boolean,
    @Json(name = "price")
    val price: Int,
    @Json(name = "shortLink")
    override val shortLink: ShortLink?,
    @Json(name = "source")
    val source: String?,
    @Json(name = "sourceID")
    val sourceID: String,
    @Json(name = "userID")
    val userID: String?,
    @Json(name = "version")
    override val version: Int,
    @Json(name = "view")
    val view: Boolean
) : SharePresetContract {

    override val presetId: String
        get() = id

    /**
     * A null cover becomes "", so coverUrl is never null even though the JSON field may be absent
     * or null.
     */
    override val coverUrl: String
        get() = cover ?: ""

    val presetShortLink: ShortLink?
        get() = shortLink

    val presetDuration: Int
        get() = duration

    val presetName: String
        get() = name

    val presetPrice: Int
        get() = price

    /**
     * A null comment gives "". Through presetComment, description also gets "" rather than null.
     */
    val presetComment: String
        get() = comment ?: ""

    // The share card (SharePresetContract) takes the comment as its description, the price as its
    // count and the web link of the short link as its share url.
    override val description: String
        get() = presetComment

    override val count: Int
        get() = price

    /**
     * This is null when shortLink is null, so the share url is only present when the server sent a
     * short link.
     */
    override val shareUrl: String?
        get() = shortLink?.ugcLink
}
