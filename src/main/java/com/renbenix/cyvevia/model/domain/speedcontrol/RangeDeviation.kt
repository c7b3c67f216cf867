/*
 * Holds a pair of offsets for the left and right edges of a range, both defaulting to 0, and
 * compares them by value.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RangeDeviation(
    /**
     * 左边的偏移
     */
    val start: Float = 0f,
    /**
     * 右边的偏移
     */
    val end: Float = 0f,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RangeDeviation) return false

        // Compared with compareTo, so NaN offsets still equal each other and equals stays
        // consistent with hashCode.
        if (start.compareTo(other.start) != 0) return false
        if (end.compareTo(other.end) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "RangeDeviation(start=$start, end=$end)"
    }
}
