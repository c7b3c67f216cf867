/*
 * Holds one speed point, made of a normalized time and a speed multiplier.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

import com.squareup.moshi.JsonClass

/**
 * 曲线变速的速度点
 */
@JsonClass(generateAdapter = true)
class CurveSpeedPoint(
    /**
     * 偏移时间。取值在[0f, 1f]之间，0f表示这段区域的开头，1f表示结尾。
     */
    val time: Float,
    /**
     * 变速的倍数
     */
    val value: Float,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurveSpeedPoint) return false
        // compareTo counts NaN as equal to NaN and 0f as different from -0f, which matches the
        // Float.hashCode used below.
        if (time.compareTo(other.time) != 0) return false
        return value.compareTo(other.value) == 0
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "CurveSpeedPoint(t=$time, v=$value)"
    }


}
