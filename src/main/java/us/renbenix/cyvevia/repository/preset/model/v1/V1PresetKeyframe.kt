/*
 * Describes a keyframe as a time, a string value and an optional curve, where the curve holds
 * optional BounceData. All three classes read and write JSON through Moshi adapters keyed by their
 * @Json names.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * V1 版本预设中的关键帧
 */
@JsonClass(generateAdapter = true)
class V1PresetKeyframe(
    @Json(name = "time") val time: Float = 0f,
    @Json(name = "value") val value: String = "",
    @Json(name = "curve") val curve: V1PresetCurve?
) {

    @JsonClass(generateAdapter = true)
    class V1PresetCurve(
        @Json(name = "type") val type: Int = 0,
        @Json(name = "subType") val subType: Int = 0,
        @Json(name = "besselData") val besselData: String = "",
        @Json(name = "bounceData") val bounceData: BounceData?
        ) {

        /**
         * waveLength alone defaults to 3f; the other two numbers here default to 0.
         */
        @JsonClass(generateAdapter = true)
        class BounceData(
            @Json(name = "bounceSubType") val bounceSubType: Int = 0,
            @Json(name = "waveLength") val waveLength: Float = 3f,
            @Json(name = "bottomSlope") val bottomSlope: Float = 0f
        )
    }
}
