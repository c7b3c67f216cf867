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

/** The edit of a preset whose name or description may be unset (CreatePresetInfo): they are sent empty. */
fun ModifyPresetModel(name: String?, price: Int, comment: String?): ModifyPresetModel =
    ModifyPresetModel(name.orEmpty(), price, comment.orEmpty())
