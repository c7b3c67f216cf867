/*
 * Holds a time-remap value made of a media time, a style and a freeze flag as a PropertyValue, so
 * it can be scaled, offset and ranged during key-frame math and written out as a JSON string.
 * Every arithmetic method returns a new bean and keeps style and freeze unchanged.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.PropertyValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudRemapValueBean(
    val mediaTime: Float,
    val style: String,
    val freeze: Boolean,
) : PropertyValue {
    override fun scale(param: Float): PropertyValue {
        // For example, a mediaTime of 2.0 with a param of 1.5 gives 3.0.
        val newTime = mediaTime * param
        return CloudRemapValueBean(newTime, style, freeze)
    }

    override fun setRange(
        firstKeyFrame: Pair<PropertyValue, PropertyValue>,
        secondKeyFrame: Pair<PropertyValue, PropertyValue>,
    ): PropertyValue {
        // Takes the ratio of this value combined with the first key frame's first element to that
        // key frame's own combined pair. It applies that ratio to the second key frame's combined
        // pair, then removes the second key frame's first element with subtract. A start mediaTime
        // of zero yields an infinite or NaN result.
        val offsetValue = add(firstKeyFrame.first)
        val newStartValue =
            firstKeyFrame.second.add(firstKeyFrame.first) as? CloudRemapValueBean
                ?: throw IllegalArgumentException("operator value is not RemapKeyFramePropertyValue")
        val scaleParam = offsetValue.mediaTime / newStartValue.mediaTime
        val newEndValue =
            secondKeyFrame.second
                .add(secondKeyFrame.first) as? CloudRemapValueBean
                ?: throw IllegalArgumentException("operator value is not RemapKeyFramePropertyValue")
        return CloudRemapValueBean(scaleParam * (newEndValue).mediaTime, style, freeze)
            .subtract(secondKeyFrame.first)
    }

    /**
     * Keys come out in the order mediaTime, freeze, style, and mediaTime uses Kotlin's Float text,
     * such as 3.0.
     */
    override fun serialize(): String =
        "{\"mediaTime\":$mediaTime, \"freeze\":$freeze, \"style\":\"$style\"}"

    override fun equals(other: Any?): Boolean =
        other is CloudRemapValueBean &&
            mediaTime == other.mediaTime &&
            freeze == other.freeze &&
            style == other.style

    /**
     * Both add and subtract accept only another CloudRemapValueBean and throw
     * IllegalArgumentException for any other PropertyValue.
     */
    override fun add(value2: PropertyValue): CloudRemapValueBean =
        if (value2 !is CloudRemapValueBean) {
            throw IllegalArgumentException("operator value is not RemapKeyFramePropertyValue")
        } else
            CloudRemapValueBean(mediaTime = mediaTime - value2.mediaTime, style, freeze)

    override fun subtract(value2: PropertyValue): CloudRemapValueBean =
        if (value2 !is CloudRemapValueBean) {
            throw IllegalArgumentException("operator value is not RemapKeyFramePropertyValue")
        } else
            CloudRemapValueBean(mediaTime = mediaTime + value2.mediaTime, style, freeze)
}
