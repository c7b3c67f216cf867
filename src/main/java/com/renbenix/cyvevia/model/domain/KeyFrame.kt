/*
 * Describes one animation keyframe: a frame index, a PropertyValue, a type code that defaults to
 * 100, and two control points that default to (0.25, 0.25) and (0.75, 0.75). Keyframes sort by
 * frameIndex.
 */
package com.renbenix.cyvevia.model.domain

import android.graphics.PointF
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class KeyFrame constructor(
    val type: Int = 100,
    val frameIndex: Int,
    val value: PropertyValue,
    val inControl: PointF = PointF(0.25f, 0.25f),
    val outControl: PointF = PointF(0.75f, 0.75f),
) : Comparable<KeyFrame> {
    /**
     * Orders by frameIndex alone, so two keyframes on the same frame compare as 0 even when equals
     * returns false.
     */
    override fun compareTo(other: KeyFrame): Int = this.frameIndex - other.frameIndex

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (KeyFrame::class.java != other?.javaClass) return false

        other as KeyFrame

        if (type != other.type) return false
        if (frameIndex != other.frameIndex) return false
        if (value != other.value) return false
        if (inControl != other.inControl) return false
        if (outControl != other.outControl) return false

        return true
    }

    /**
     * Uses the same five fields as equals, so equal keyframes get the same hash.
     */
    override fun hashCode(): Int {
        var result = frameIndex
        result = 31 * result + value.hashCode()
        result = 31 * result + inControl.hashCode()
        result = 31 * result + outControl.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
