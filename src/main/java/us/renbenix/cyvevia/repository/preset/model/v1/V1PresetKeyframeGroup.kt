/*
 * Declares the JSON shape of a keyframe group for Moshi: three strings, a parameter list, a
 * nullable disabled flag and optional extras holding two match strings. Every property has a
 * default, so the generated adapters can fill in absent keys.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class V1PresetKeyframeGroup(
    @Json(name = "id")
    val id: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "icon")
    val icon: String = "",
    @Json(name = "parameters")
    val parameters: List<V1PresetParameter> = emptyList(),
    @Json(name = "disabled")
    val disabled: Boolean? = false,
    @Json(name = "extras")
    val extras: V1PresetExtras? = null,
) {

    @JsonClass(generateAdapter = true)
    class V1PresetExtras(
        @Json(name = "matchEffectId")
        val matchEffectId: String = "",
        @Json(name = "matchEffectName")
        val matchEffectName: String = "",
    )

}
