/*
 * Models a speed curve over normalized time 0..1 and turns it into time mappings. The constructor
 * sorts the points and joins neighbours with cubic segments, adding flat ones that reach out to 0
 * and 1. It then integrates each segment's speed into sliceDurations and their sum,
 * unitDurationScale. evaluateValue reads the speed at a time, and getPointsInRange and
 * getScaledDuration rescale the curve to a subrange. The companion's updateTimeMapping must run
 * before findTimeMapping, since it fills timeMapping by sampling output time at a fixed rate.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

import android.graphics.PointF
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import range.FloatRange
import kotlin.math.abs
import kotlin.math.pow

@JsonClass(generateAdapter = true)
class CurveSpeed(
    points: List<CurveSpeedPoint>,
    val speedType: BuiltinCurveSpeedType = BuiltinCurveSpeedType.CUSTOM
): SpeedInfo {
    // 速度点按时间排序
    // Points are kept sorted by time.
    val points = points.sortedBy { it.time }

    /**
     * Enabled unless the points equal BuiltinCurveSpeedType.CUSTOM_POINTS and the type is CUSTOM
     * at the same time.
     */
    override val isEnabled: Boolean
        get() = points != BuiltinCurveSpeedType.CUSTOM_POINTS || speedType != BuiltinCurveSpeedType.CUSTOM


    /**
     * Segments are built once in init from points and stay empty when there are fewer than two
     * points, which makes buildTimeMapping return an empty list.
     */
    @Json(ignore = true)
    private var curves: List<CubicCurve> = emptyList()

    /**
     * 每一段曲线的长度占用的时长的比例
     */
    @Json(ignore = true)
    var sliceDurations: List<Float> = emptyList()
    /**
     * 与单位时长求比例，得到的就是投影的结果
     */
    @Json(ignore = true)
    var unitDurationScale = 1f

    /**
     * Holds entries in ascending time as built; it is filled only by updateTimeMapping, and
     * findTimeMapping binary-searches it.
     */
    @Json(ignore = true)
    var timeMapping = emptyList<TimeMapping>()
        private set


    init {
        curves = if (this.points.size < 2) {
            emptyList()
        } else {
            mutableListOf<CubicCurve>().apply {
                // Each segment runs from points[i] to points[i+1]. Both control points sit at the
                // midpoint time, the first holding the start speed and the second the end speed,
                // so the speed eases from one value to the next.
                repeat(this@CurveSpeed.points.size - 1) { i ->
                    val p0 = this@CurveSpeed.points[i + 1]
                    val p1 = this@CurveSpeed.points[i]
                    val ref1 = (p0.time + p1.time) / 2f
                    add(
                        CubicCurve(
                            PointF(p1.time, p1.value),
                            PointF(ref1, p1.value),
                            PointF(ref1, p0.value),
                            PointF(p0.time, p0.value)
                        )
                    )
                }
                // A first point after time 0 gets a leading segment with the same speed at both
                // ends, so the curves cover time 0; the trailing segment below does the same up to
                // time 1.
                if (this@CurveSpeed.points[0].time > 0f) {
                    val v = this@CurveSpeed.points[0].value
                    val p0 = this@CurveSpeed.points[0]
                    val ref1 = (p0.time + 0f) / 2f
                    add(0, CubicCurve(PointF(0f, v), PointF(ref1, v), PointF(ref1, p0.value), PointF(p0.time, p0.value)))
                }
                if (this@CurveSpeed.points.last().time < 1f) {
                    val v = this@CurveSpeed.points.last().value
                    val p0 = this@CurveSpeed.points.last()
                    val ref1 = (p0.time + 1f) / 2f
                    add(CubicCurve(PointF(p0.time, p0.value), PointF(ref1, p0.value), PointF(ref1, v), PointF(1f, v)))
                }
            }
        }
        // Each slice duration is the segment's width divided by its mean speed, which is the
        // normalized output time that segment takes: width 0.5 at constant speed 2 gives 0.5 / 2 =
        // 0.25.
        sliceDurations = curves.map { curve ->
            val width = curve.endPoint.x - curve.startPoint.x
            // 以0.1为步长，取每段中点对速度积分
            // Integrates the speed over ten midpoint samples.
            var speedIntegral = 0f
            for (t in generateSequence(0f) { it + 0.1f }.takeWhile { it < 1f }) {
                speedIntegral += curve.pointAt(t + 0.05f).y * 0.1f
            }
            width * 1f / speedIntegral
        }
        // The sum of all slice durations is 1 at constant speed 1 and 0.5 at constant speed 2;
        // multiplying a source span by it gives the played length.
        unitDurationScale = sliceDurations.sum()
    }

    /**
     * Returns the last entry whose time (or originTime when mapToOriginTime is set) is at most
     * mappingTime, or null when timeMapping is empty; a value below the first entry still gets
     * index 0.
     */
    fun findTimeMapping(mappingTime: Float, mapToOriginTime: Boolean): TimeMapping? {
        if (timeMapping.size <= 1) return timeMapping.firstOrNull()
        // 二分法
        var start = 0
        var end = timeMapping.size - 1
        while(start < end) {
            // Rounding mid up keeps start = mid from looping forever when end = start + 1.
            val mid = (start + end + 1) / 2
            val midTime = if (mapToOriginTime) timeMapping[mid].originTime else timeMapping[mid].time
            // 比较到小数点后三位，以容忍浮点误差
            // Compares to three decimal places to tolerate float inaccuracy.
            val acc = 10.0.pow(3).toFloat()
            // Equality after truncating to thousandths also counts as a match: 0.3339 and 0.3331
            // both become 333.
            if ((midTime * acc).toInt() == (mappingTime * acc).toInt() || midTime <= mappingTime) {
                start = mid
            } else {
                end = mid - 1
            }
        }
        return timeMapping[start]
    }

    /**
     * 获取区域内用scale倍率表现后的总时长
     */
    fun getScaledDuration(rangeToRead: FloatRange, toScale: FloatRange): Int {
        // No speedType is passed, so this curve gets the default type; only its unitDurationScale
        // is read.
        val speed = CurveSpeed(getPointsInRange(rangeToRead, toScale))
        // The result is truncated toward zero: a span of 10 with a scale of 0.25 gives 2.5,
        // returned as 2.
        return ((toScale.end - toScale.start) * speed.unitDurationScale).toInt()
    }

    /**
     * Re-expresses the curve over rangeToScale. Both ranges are in rangeToRead's units, the scale
     * bounds become normalized times of this curve, and every point is stretched so those bounds
     * land on 0 and 1. Example: read 0..10 and scale 2..6 give startTime 0.2 and endTime 0.6, and
     * a point at 0.4 moves to 0.5.
     */
    fun getPointsInRange(rangeToRead: FloatRange, rangeToScale: FloatRange): List<CurveSpeedPoint> {
        // 起始是速度点，结束也是速度点。如果超出区域范围，也认为是这个速度点的值。
        val readDelta = rangeToRead.end - rangeToRead.start
        val startTime = (rangeToScale.start - rangeToRead.start) / readDelta
        val startValue = evaluateValue(startTime)
        val endTime = (rangeToScale.end - rangeToRead.start) / readDelta
        val endValue = evaluateValue(endTime)
        val pointsInRange =
            points.map { CurveSpeedPoint((it.time - startTime) / (endTime - startTime), it.value) }.toMutableList()
        // Endpoints missing at 0 or 1 (within the tiny tolerance) are added with the speed
        // evaluated there, then points outside 0..1 are dropped.
        if (pointsInRange.none { abs(it.time - 0f) <= 1.4e-44f }) pointsInRange += CurveSpeedPoint(0f, startValue)
        if (pointsInRange.none { abs(it.time - 1f) <= 1.4e-44f }) pointsInRange += CurveSpeedPoint(1f, endValue)
        return pointsInRange.filter {
            (it.time > 0f || abs(it.time - 0f) <= 1.4e-44f) && (it.time < 1f || abs(it.time - 1f) <= 1.4e-44f)
        }.sortedBy { it.time }
    }

    /**
     * Samples the curve at a fixed output step of 1 / sampleRate and records, for each output
     * time, the source position reached; both times share the unit of sourceDuration.
     */
    private fun buildTimeMapping(sourceDuration: Float, sampleRate: Float): List<TimeMapping> {
        val curves = this.curves
        System.currentTimeMillis()
        try {
            if (sampleRate <= 0f || sampleRate.isNaN() || sourceDuration <= 0f || curves.isEmpty()) return emptyList()
            // 映射时间的步长
            val mappingTimeStep = 1f / sampleRate
            val result = ArrayList<TimeMapping>()
            var sliceEnd = 0f
            var originOffsetTime = 0f
            var currentTime = 0f
            curves.forEachIndexed { index, c ->
                // 曲线积分：每一步的速度投影，以及总和
                val (progressSum, list) = run {
                    // Takes ten midpoint samples of absolute speed per segment. list holds each
                    // tenth's share and progressSum their total, so a running sum over list tells
                    // how far through the segment's source span playback has come.
                    val stepCount = 10.coerceAtLeast(1)
                    val values = ArrayList<Float>()
                    val timeStep = 1f / stepCount
                    val halfStep = 0.5f * timeStep
                    var sum = 0f
                    for (step in 0 until stepCount) {
                        val v = abs(c.pointAt(step * timeStep + halfStep).y * timeStep)
                        sum += v
                        values.add(v)
                    }
                    Pair(sum, values)
                }

                // The source time this segment covers, as opposed to curSliceDuration, the output
                // time it takes to play.
                val curveSourceDuration = (c.endPoint.x - c.startPoint.x) * sourceDuration
                // 相当于自然速度时的时长
                val curSliceDuration = sliceDurations[index] * sourceDuration
                // The fraction of the segment advanced per output step: at sampleRate 30 with a
                // 0.5 slice of a 3 s source, (1/30) / 1.5 ≈ 0.022.
                val progressStep = mappingTimeStep / curSliceDuration
                sliceEnd += curSliceDuration
                var progress = 0f
                // 非最后一段曲线时，映射时间不越过当前段的结尾
                while (progress < 1f && (index == curves.size - 1 || !(mappingTimeStep / 2f + currentTime >= sliceEnd))) {
                    // Maps output progress to source progress by inverting the speed integral: it
                    // finds the tenth containing progress, adds the samples before it and
                    // interpolates linearly inside it. With equal samples, progress 0.25 gives
                    // stepIndex 2 and (2 tenths + half of one) / 10 = 0.25.
                    val curveProgress = if (progress <= 0f) 0f else {
                        val times = 10f
                        val timeStepE = 1f / times
                        val stepIndex = (times * progress).toInt()
                        var progressStart = 0f
                        var found = 1f
                        for ((i, v) in list.withIndex()) {
                            if (stepIndex == i) {
                                found = (((progress - stepIndex * timeStepE) / timeStepE).coerceIn(0f, 1f) * v + progressStart) / progressSum
                                break
                            }
                            progressStart += v
                        }
                        found
                    }
                    val mapping = TimeMapping(currentTime, curveProgress * curveSourceDuration + originOffsetTime)
                    currentTime += mappingTimeStep
                    result.add(mapping)
                    progress += progressStep
                }
                // The next segment's source offset starts where this segment ends in normalized
                // time.
                originOffsetTime = sourceDuration * c.endPoint.x
            }
            // 第一个映射固定为原点
            // Pins the first mapping to the origin.
            if (result.firstOrNull() != null) result[0] = TimeMapping(0f, 0f)
            return result
        } finally {
            System.currentTimeMillis()
        }
    }

    /**
     * Returns the speed at a normalized time: the single point's value (1 with no points), the end
     * values outside the curves, and otherwise the containing segment evaluated at the fraction of
     * its width.
     */
    fun evaluateValue(mappingTime: Float): Float {
        if (points.size <= 1) {
            return points.firstOrNull()?.value ?: 1f
        }
        val first = curves.firstOrNull()
        if (first != null && (mappingTime < first.startPoint.x || abs(mappingTime - first.startPoint.x) <= 1.4e-44f)) {
            return first.startPoint.y
        }
        val last = curves.lastOrNull()
        if (last != null && (mappingTime > last.endPoint.x || abs(mappingTime - last.endPoint.x) <= 1.4e-44f)) {
            return last.endPoint.y
        }
        for (curve in curves) {
            val start = curve.startPoint
            val end = curve.endPoint
            // Catches a time that falls before this segment's start.
            if (mappingTime < start.x || abs(mappingTime - start.x) <= 1.4e-44f) return start.y
            if (abs(mappingTime - end.x) <= 1.4e-44f) return end.y
            if (start.x <= mappingTime && mappingTime <= end.x) {
                val width = end.x - start.x
                // A zero-width segment, which comes from two points at the same time, returns its
                // start speed.
                if (width > 0f) return curve.pointAt((mappingTime - start.x) / width).y
                return start.y
            }
        }
        curves.lastOrNull()?.let { return it.endPoint.y }
        return 1f
    }

    companion object {
        /**
         * Drops redundant flat points, then builds the mapping on a reduced copy when any were
         * removed, but stores the result on speedInfo itself.
         */
        fun updateTimeMapping(
            speedInfo: CurveSpeed,
            sourceDuration: Float,
            sampleRate: Float
        ) {
            /**
             * 连续三个速度值相同的点，删除中间的点
             */
            fun filter(points: List<CurveSpeedPoint>): List<CurveSpeedPoint> {
                if (points.size < 3) return points
                val mutablePoints = points.toMutableList()
                // Walks backwards and compares against the original list, so removing index + 1
                // never shifts indices still to be visited: four equal speeds at 0..3 lose 2 and
                // then 1, which keeps the ends.
                for (index in points.size - 3 downTo 0) {
                    val first = points[index]
                    val middle = points[index + 1]
                    val last = points[index + 2]
                    if (abs(first.value - middle.value) <= 1.4e-44f && abs(middle.value - last.value) <= 1.4e-44f) {
                        // 可以删除
                        mutablePoints.removeAt(index + 1)
                    }
                }
                return mutablePoints
            }
            val ps = filter(speedInfo.points)
            speedInfo.timeMapping = if (ps.size == speedInfo.points.size) {
                speedInfo
            } else {
                CurveSpeed(ps, speedInfo.speedType)
            }.buildTimeMapping(sourceDuration, sampleRate)
        }
    }

    /**
     * Equality and the hash use only points and speedType; the derived fields and timeMapping are
     * left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CurveSpeed

        if (points != other.points) return false
        if (speedType != other.speedType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = points.hashCode()
        result = 31 * result + speedType.hashCode()
        return result
    }
}
