/*
 * Wraps an animatable property: a fallback value plus a key-frame list that is expected to be
 * sorted by frameIndex. getValueAt resolves a frame by clamping to the first or last key frame,
 * then finding the segment around the frame and blending its two values with a curve. A mutable
 * lastIndex, shared across lookups, remembers the last segment found. The companion helpers never
 * modify the list: they build a copy through the subclass's copy or return a new list.
 */
package app.timeline2

import ai.cyvevia.video.curve.BezierCurveSegment
import ai.cyvevia.video.curve.CurveSegmentCalculator
import ai.cyvevia.video.curve.CurveTypeFactory
import ai.cyvevia.video.curve.CurveTypeSegment
import android.graphics.PointF
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType

/**
 * 动画属性的包装类
 * @param value 当前值（无关键帧时使用）
 * @param valueType 属性值类型
 * @param name 名称
 * @param keyFrames 关键帧
 */
abstract class AnimatedProperty(
    open val value: PropertyValue,
    open val valueType: PropertyValueType,
    propertyType: String,
    open val keyFrames: List<KeyFrame>
) {
    /**
     * Starts as the propertyType constructor argument; it is open, so a subclass may override it.
     */
    open val name: String = propertyType

    /**
     * Start index of the segment matched by the last getValueAt call; the next search starts
     * there, so stepping through nearby frames finds its segment on the first test.
     */
    private var lastIndex: Int = 0

    /**
     * copyWith passes its null defaults straight here, so how a null argument is handled is up to
     * each subclass.
     */
    abstract fun copy(value: PropertyValue?, keyFrames: List<KeyFrame>?): AnimatedProperty

    companion object {
        fun copyWith(property: AnimatedProperty, value: PropertyValue? = null, keyFrames: List<KeyFrame>? = null): AnimatedProperty {
            return property.copy(value, keyFrames)
        }

        /**
         * Edits the key frame at frameIndex of property: each non-null argument replaces its field.
         * Returns the edited key-frame list, or null when no key frame sits at frameIndex.
         */
        fun updateKeyFrame(
            frameIndex: Int,
            newFrameIndex: Int?,
            newType: Int?,
            inControl: PointF?,
            outControl: PointF?,
            property: AnimatedProperty
        ): ArrayList<KeyFrame>? {
            val keyFrames = property.keyFrames
            // Matches on exact frameIndex; if two key frames share it, only the first is edited.
            val index = keyFrames.indexOfFirst { it.frameIndex == frameIndex }

            if (-1 != index) {
                return keyFrames.getOrNull(index)?.let { keyFrame ->
                    val newKeyFrame = keyFrame.copy(
                        frameIndex = newFrameIndex ?: frameIndex,
                        type = newType ?: keyFrame.type,
                        inControl = inControl ?: keyFrame.inControl,
                        outControl = outControl ?: keyFrame.outControl
                    )

                    // Edits a shallow copy, so the property's own keyFrames list stays as it was.
                    val mutableList = ArrayList(keyFrames)
                    mutableList.set(index, newKeyFrame)
                    // Re-sorts only when the frame moved; e.g. frames 0,10,20 with 10 moved to 25
                    // become 0,25,20 and then 0,20,25.
                    if (frameIndex != newKeyFrame.frameIndex) {
                        mutableList.sort()
                    }
                    mutableList
                }
            }
            return null
        }
    }


    /** The value at [frameIndex], as getValueAt. */
    fun valueAt(frameIndex: Int): PropertyValue = getValueAt(frameIndex)

    /**
     * 获取指定帧的属性值
     * @param frameIndex 帧序号
     * @return 当前帧的属性值
     */
    fun getValueAt(frameIndex: Int): PropertyValue {

        // 查找关键帧
        if(keyFrames.isEmpty()) {
            return value
        }
        if(keyFrames.size == 1) {
            // A single key frame holds its value at every frame, whatever its frameIndex.
            return keyFrames[0].value
        }

        val first = keyFrames.first()
        val last = keyFrames.last()

        // Clamps outside the key-frame range; with key frames at 10 and 50, frame 5 gets the first
        // value and frame 60 the last.
        if(frameIndex <= first.frameIndex) {
            return first.value
        }
        if(frameIndex >= last.frameIndex) {
            return last.value
        }
        // 默认遍历一次，所以要加一
        var max = keyFrames.size + 1
        // Past the clamps, frameIndex lies strictly between the first and last frameIndex, so on a
        // sorted list some segment must contain it.
        var index = lastIndex
        while(true) {
            // Wraps to 0 when index has no following key frame; with 4 key frames the segment
            // starts are 0..2, so 3 goes back to 0.
            if(index > keyFrames.lastIndex - 1) {
                index = 0
            }
            val start = keyFrames[index]
            val end = keyFrames[index + 1]
            // Both ends are inclusive, so a frame on a shared key frame matches whichever of the
            // two touching segments the scan tests first.
            if(start.frameIndex <= frameIndex && frameIndex <= end.frameIndex) {
                lastIndex = index
                if(start.frameIndex == frameIndex) {
                    return start.value
                }
                if(end.frameIndex == frameIndex) {
                    return end.value
                }
                return interpolate(frameIndex, start, end)

            }
            // The budget of size + 1 misses lets the scan cover every segment, wrap included,
            // before it gives up; on a sorted list this is never reached.
            max -= 1
            if(max <= 0) {
                throw RuntimeException("循环次数超限，未找到曲线点")
            }
            index += 1
        }
    }

    /**
     * 在一个曲线段内插值
     * @param frameIndex 帧位置
     * @param startFrame 曲线段起始帧
     * @param endFrame 曲线段结束帧
     * @return 当前帧的属性值
     */
    private fun interpolate(frameIndex: Int, startFrame: KeyFrame, endFrame: KeyFrame): PropertyValue {
        // The segment's shape comes from the start key frame's out handle and the end key frame's
        // in handle.
        val startPoint = startFrame.outControl
        val endPoint = endFrame.inControl
        val start = startFrame.frameIndex
        val end = endFrame.frameIndex

        // The start key frame's type picks the curve for the whole segment up to the next key
        // frame.
        val curveType = startFrame.type

        val type = CurveTypeFactory.fromCode(curveType)

        // 计算曲线的Y值
        val y: Float = if (type == CurveSegmentCalculator.Type.BEZIER) {
            val bezier = BezierCurveSegment(startPoint, endPoint)
            // Maps the frame to 0..1 within the segment, e.g. start 10, end 20, frame 15 gives
            // 0.5; end > start holds here because exact hits returned earlier.
            val x = (frameIndex - start).toFloat() / (end - start)
            bezier.yForX(x)
        } else {
            val factory = CurveSegmentCalculator.Type.Companion
            val curveType = CurveTypeFactory.fromCode(curveType)
            // The non-Bezier curve is built from the type and only the start frame's out control
            // point.
            val curve = CurveTypeSegment(curveType, startPoint)
            val x = (frameIndex - start.toFloat())/(end - start)
            curve.valueAt(x)


        }

        // Linear blend start + (end − start) × y; e.g. values 100 and 200 with y 0.25 give 125.
        return startFrame.value.add(endFrame.value.subtract(startFrame.value).scale(y))

    }

    /**
     * Requires the same runtime class and compares value, keyFrames, name and valueType; lastIndex
     * is left out, so the lookup cache never affects equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AnimatedProperty

        if (value != other.value) return false
        if (keyFrames != other.keyFrames) return false
        if (name != other.name) return false
        if (valueType != other.valueType) return false

        return true
    }

    /**
     * Built from the same four fields that equals compares, so equal properties hash alike.
     */
    override fun hashCode(): Int {
        val i = value.hashCode()
        var result = ((i * 31) + keyFrames.hashCode()) * 31
        result = (result + name.hashCode()) * 31
        result += valueType.hashCode()
        return result
    }


}
