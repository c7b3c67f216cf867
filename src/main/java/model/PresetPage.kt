package model

import ai.video.cyvevia.api.preset.data.PresetQueryItem

/** One page of a preset listing: the cursor of the next page and the presets of this one. */
data class PresetPage(val nextCursor: String?, val items: List<PresetQueryItem>)
