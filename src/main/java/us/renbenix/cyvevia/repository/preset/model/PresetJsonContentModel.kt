package us.renbenix.cyvevia.repository.preset.model

import com.squareup.moshi.JsonClass

/**
 * base is required. id and type fall back to their defaults when missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class PresetJsonContentModel(
    val id: String = "",
    val type: String = "M00009",
    val base: PresetPackageModel,
) {
    /** The form the preset creation (Y0.PresetCreateLambda) makes it in: the package as [preset]. */
    constructor(preset: PresetPackageModel) : this(base = preset)
}
