/*
 * Models one keyframe of a value over a particle's life as a time, a value and two curve control
 * points. Points order by time alone, but equality covers all four fields. So two points at the
 * same time with different values compare as 0 and still are not equal.
 */
package com.renbenix.cyvevia.model.domain

import android.graphics.PointF
import com.squareup.moshi.JsonClass

// 粒子寿命周期变化的关键帧
@JsonClass(generateAdapter = true)
class ParticleLifePoint(
    val time: Float, // 发射周期归一化事件点
    val value: Float, // 轨迹值
    val inControl: PointF = PointF(0.25f, 0.25f), // 曲线上控制点
    val outControl: PointF = PointF(0.75f, 0.75f) // 曲线下控制点
) : Comparable<ParticleLifePoint> {

    override fun compareTo(other: ParticleLifePoint): Int {
        val diff = time - other.time
        // The code returns the sign of the float difference instead of converting it, so a gap of
        // 0.2 yields 1 rather than truncating to 0.
        return if (diff > 0) 1 else if (diff < 0) -1 else 0
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other != null && other.javaClass == ParticleLifePoint::class.java) {
            val that = other as ParticleLifePoint
            time == that.time && value == that.value && inControl == that.inControl && outControl == that.outControl
        } else {
            false
        }
    }

    // Accumulated as a float and truncated to an int at the end
    override fun hashCode(): Int {
        var result = time
        result = 31 * result + value.hashCode()
        result = 31 * result + inControl.hashCode()
        result = 31 * result + outControl.hashCode()
        return result.toInt()
    }

    override fun toString(): String {
        return "ParticleKeyFrame(time=$time, value=$value, inControl=$inControl, outControl=$outControl)"
    }
}
