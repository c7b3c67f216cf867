/*
 * Holds one element of a V1 preset, with every field defaulted so that absent JSON keys still
 * yield an object. It derives an element category from the numeric string in type. The four lists
 * are nullable, so they can hold null as well as their emptyList() default.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * V1 版本预设中的元素
 */
@JsonClass(generateAdapter = true)
class V1PresetElement(
    @Json(name = "type") val type: String = "",
    @Json(name = "id") val id: String = "",
    @Json(name = "from") val from: Float = 0f,
    @Json(name = "duration") val duration: Float = 0f,
    @Json(name = "rate") val rate: Float = 0f,
    @Json(name = "sptr") val sptr: List<V1PresetKeyframeGroup>? = emptyList(),
    @Json(name = "blend") val blend: List<V1PresetKeyframeGroup>? = emptyList(),
    @Json(name = "subEffects") val subEffects: List<V1PresetKeyframeGroup>? = emptyList(),
    @Json(name = "effect") val effect: List<V1PresetKeyframeGroup>? = emptyList(),
    @Json(name = "filterOpacity") val filterOpacity: Float = 0f
) {
    /** 按 type 字段解析元素类型，为空或未知时返回 null */
    val elementType: PresetElementType?
        get() {
            // Codes 1 and 5 both give EFFECT, and code 4 or any other number gives null; a
            // non-numeric type makes toInt throw NumberFormatException.
            if (type.isNotEmpty()) {
                when (type.toInt()) {
                    0 -> return PresetElementType.LAYER
                    1 -> return PresetElementType.EFFECT
                    2 -> return PresetElementType.FILTER
                    3 -> return PresetElementType.ADJUST
                    5 -> return PresetElementType.EFFECT
                }
            }
            return null
        }

    enum class PresetElementType {
        LAYER, EFFECT, FILTER, ADJUST;

        companion object
    }
}
