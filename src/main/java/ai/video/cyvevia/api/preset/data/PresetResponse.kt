package ai.video.cyvevia.api.preset.data

import ai.video.cyvevia.api.project.data.ShortLink

import com.squareup.moshi.JsonClass

/**
 * view is the only property with a default, so a payload without "view" still parses and yields
 * false; sourceID and shortLink accept null.
 */
@JsonClass(generateAdapter = true)
data class PresetResponse(
    override val id: String,
    val userID: String,
    val deviceID: String,
    val jsonContent: String,
    override val name: String,
    override val cover: String,
    val expire: Long,
    val createdAt: Long,
    val paid: Boolean,
    val sourceID: String?,
    override val price: Int,
    override val duration: Int,
    val frameSize: String,
    val fps: Int,
    override val comment: String,
    val author: String,
    val version: Int,
    override val shortLink: ShortLink?,
    val source: String,
    val view: Boolean = false
) : SharePresetContract
