package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonClass

/**
 * All three fields are required, with no defaults.
 */
@JsonClass(generateAdapter = true)
data class ModifyPresetModel(
    val name: String,
    val price: Int,
    val comment: String
)
