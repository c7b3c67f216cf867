/*
 * Holds one preset parameter for Moshi JSON. Every property has a default, so a JSON object may
 * omit any of them; valueType defaults to 1 and the other Ints to 0.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class V1PresetParameter(
    @Json(name = "pkgParamKey") val pkgParamKey: String = "",
    @Json(name = "pkgParamType") val pkgParamType: Int = 0,
    @Json(name = "valueType") val valueType: Int = 1,
    @Json(name = "targetGuid") val targetGuid: String = "",
    @Json(name = "paramValue") val paramValue: String = "",
    @Json(name = "keyframes") val keyframes: List<V1PresetKeyframe> = emptyList(),
)
