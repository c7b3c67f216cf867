package ai.video.cyvevia.api.preset.data

import ai.video.cyvevia.api.project.data.ShortLink

/**
 * shortLink, shareUrl and coverUrl may be null. name, count, description and version may not.
 */
interface SharePresetContract {

    val name: String

    val count: Int

    val description: String

    val version: Int

    val shortLink: ShortLink?

    val shareUrl: String?

    val coverUrl: String?

    /** The preset's id on the server (the share card's "change info" edits it). */
    val presetId: String
}
