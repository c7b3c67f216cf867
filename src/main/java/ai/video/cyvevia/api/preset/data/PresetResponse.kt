package ai.video.cyvevia.api.preset.data

import ai.video.cyvevia.api.project.data.ShortLink

import com.squareup.moshi.JsonClass

/**
 * view is the only property with a default, so a payload without "view" still parses and yields
 * false; sourceID and shortLink accept null.
 */
@JsonClass(generateAdapter = true)
data class PresetResponse(
    val id: String,
    val userID: String,
    val deviceID: String,
    val jsonContent: String,
    override val name: String,
    val cover: String,
    val expire: Long,
    val createdAt: Long,
    val paid: Boolean,
    val sourceID: String?,
    val price: Int,
    val duration: Int,
    val frameSize: String,
    val fps: Int,
    val comment: String,
    val author: String,
    override val version: Int,
    override val shortLink: ShortLink?,
    val source: String,
    val view: Boolean = false
) : SharePresetContract {
    // The share card (SharePresetContract) takes the comment as its description, the price as its
    // count and the web link of the short link as its share url.
    override val description: String
        get() = comment

    override val count: Int
        get() = price

    override val shareUrl: String?
        get() = shortLink?.ugcLink

    override val coverUrl: String?
        get() = cover

    override val presetId: String
        get() = id
}
