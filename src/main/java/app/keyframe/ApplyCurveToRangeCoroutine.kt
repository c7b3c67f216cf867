/*
 * Moves the keyframe at startTime to endTime on one property and on every property related to it
 * on the same track, then writes all of them back with one replaceLayers call. Both times become
 * clip-relative frame indices by subtracting clip.startFrame. Each property is changed on a deep
 * copy, and each helper call's result replaces newProperty, so the steps chain in order. A move
 * that stays between the neighbours of the start index only changes the frame's index. A move past
 * a neighbour re-curves the start-side neighbours, moves the frame with the default curve, then
 * re-curves the neighbours around the end index.
 */
package app.keyframe

import app.timeline2.EffectProperty
import app.video.util.VideoHelper
import com.google.common.reflect.L
import org.apache.tika.fork.CompositeHelper
import us.renbenix.cyvevia.repository.curve.CurveRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * 把关键帧从起始时间移动到结束时间的协程
 *
 * 如果移动没有越过相邻关键帧，就只修改关键帧索引
 * 如果越过了相邻关键帧，就先给两侧关键帧应用默认曲线，再移动关键帧，
 * 最后调整结束位置两侧关键帧的控制点
 * 
 * 参数说明：
 * - startTime: 起始时间
 * - endTime: 结束时间
 * - clipId: 片段ID
 * - trackId: 轨道ID
 * - propertyKey: 属性类型
 * - elementId: 元素ID
 *
 * 返回 Boolean 表示是否成功
 */
internal class ApplyCurveToRangeCoroutine(
    private val startTime: Int,
    private val endTime: Int,
    private val listener: L,
    private val clipId: String,
    private val trackId: String,
    private val propertyKey: String,
    private val elementId: String,
) {
    suspend fun run(): Boolean {
        val projectRepository = listener.b as ProjectEditingRepository
        val helper = listener.d_2 as VideoHelper
        // A zero-length move returns false without touching the repository.
        if (startTime == endTime) {
            return false
        }

        // 查找目标对象
        val composition = projectRepository.getCurrentComposition() ?: return false
        // If the composition, clip, track or property lookup fails, the method returns false and
        // nothing is written.
        val clip = composition.findLayer(clipId) ?: return false
        val track = composition.findTrack(trackId) ?: return false
        val targetProperty = track.findProperty(propertyKey, elementId) ?: return false

        // 获取所有需要处理的属性（包括关联属性）
        val allProperties = ArrayList<EffectProperty>().also {
            // The target property comes first and the related ones follow; every one of them gets
            // the same move.
            it.add(targetProperty)
            it.addAll(track.findRelatedProperties(propertyKey, elementId))
        }

        // Indices are relative to the clip: with clip.startFrame 100, startTime 130 and endTime
        // 160, the frame moves from index 30 to index 60.
        val old_start_index = startTime - clip.startFrame
        val old_end_index = endTime - clip.startFrame

        // 为所有属性移动关键帧
        val updatedProperties = allProperties.map { property ->
            var newProperty = property.deepCopy() as EffectProperty
            // This list is taken from the copy before any change, so the start-side neighbour
            // search sees the original order.
            val oldKeyFrames = newProperty.keyFrames

            // 获取默认曲线和控制点
            val curveRepository = listener.c as CurveRepository
            // The curve's type and its toPair control points are used by every update in the
            // crossing branch.
            val curve = curveRepository.getDefaultCurve()
            val controlPoints = curveRepository.getDefaultCurve().toPair
            
            // 计算起始索引两侧的关键帧
            val oldIndexRange = CompositeHelper.binarySearchRange(oldKeyFrames.map { it.frameIndex }, old_start_index)
            var left = oldKeyFrames.getOrNull(oldIndexRange.first)
            // If the frame found at the start index is the one being moved, the previous frame is
            // taken as the left neighbour.
            if (left != null && left.frameIndex == old_start_index) {
                left = oldKeyFrames.getOrNull(oldIndexRange.first - 1)
            }
            val right = oldKeyFrames.getOrNull(oldIndexRange.second)

            // 判断移动后是否越过相邻关键帧
            val increase = if (old_end_index - old_start_index < 0) {
                (if (left != null) left.frameIndex - old_end_index else 0) > 0
            } else {
                (if (right != null) old_end_index - right.frameIndex else 0) > 0
            }

            // Crossing means passing a neighbour, not landing on it. With a right neighbour at 20,
            // moving from 10 to 25 gives 25 - 20 = 5 > 0 and counts as crossing, while moving to
            // 20 gives 0 and counts as not crossing. A missing neighbour counts as 0, so the move
            // never counts as crossing on that side.
            val conditionsForModifyIndex = !increase

            if (conditionsForModifyIndex) {
                // 情况1：没有越过相邻关键帧
                // - 只修改关键帧索引
                val updated = helper.updateKeyframe(
                    property = newProperty,
                    time = old_start_index,
                    newTime = old_end_index
                )
                // A null result from updateKeyframe keeps the previous copy, so a failed step does
                // not stop the later ones.
                if (updated != null) {
                    newProperty = updated
                }
            } else {
                // 情况2：越过了相邻关键帧
                // - 前一个关键帧应用默认曲线，并设置离开控制点
                // - 后一个关键帧设置进入控制点
                // - 移动关键帧并应用曲线
                // - 调整结束索引两侧关键帧的控制点

                if (left != null) {
                    // The left neighbour of the start gets the default curve type and the second
                    // control point as its out point.
                    val updated = helper.updateKeyframe(
                        property = newProperty,
                        time = left.frameIndex,
                        type = curve.type,           // 使用默认曲线类型
                        outCurvePoint = controlPoints.second // 使用默认控制点
                    )
                    if (updated != null) {
                        newProperty = updated
                    }
                }

                if (right != null) {
                    // The right neighbour of the start only gets an in point; its type is not
                    // passed.
                    val updated = helper.updateKeyframe(
                        property = newProperty,
                        time = right.frameIndex,
                        inCurvePoint = controlPoints.first // 使用默认控制点
                    )
                    if (updated != null) {
                        newProperty = updated
                    }
                }

                // 新的起始索引
                val newStartIndex = old_start_index
                // 新的结束索引
                val newEndIndex = old_end_index

                // 第一次修改：移动关键帧并应用默认曲线
                run {
                    // The frame is moved from newStartIndex to newEndIndex on the already
                    // re-curved copy, with the default type and both control points.
                    val updated = VideoHelper.moveCurveKeyframe(
                        newProperty,
                        newStartIndex,
                        newEndIndex,
                        curve.type,           // 使用默认曲线类型
                        controlPoints.second, // 使用默认控制点
                        controlPoints.first   // 使用默认控制点
                    )
                    if (updated != null) {
                        newProperty = updated
                    }
                }

                // 第二次修改，找到结束索引所在的范围的前一个关键帧，应用曲线类型，并设置曲线的 out 的值
                run {
                    // The keyframes are read again after the move, so the neighbours found here
                    // reflect the frame's new position.
                    val frames3 = newProperty.keyFrames
                    val indexRange3 = CompositeHelper.binarySearchRange(frames3.map { it.frameIndex }, newEndIndex)

                    var left = frames3.getOrNull(indexRange3.first)
                    // This skips the moved frame itself when it sits exactly at the end index, as
                    // the start-side search does.
                    if (left != null && left.frameIndex == newEndIndex) {
                        left = frames3.getOrNull(indexRange3.first - 1)
                    }
                    if (left != null) {
                        val updated = helper.updateKeyframe(
                            property = newProperty,
                            time = left.frameIndex,
                            type = curve.type,       // 使用曲线类型
                            outCurvePoint = controlPoints.first // 设置出控制点
                        )
                        if (updated != null) {
                            newProperty = updated
                        }
                    }

                    // 第二次修改，找到结束索引所在的范围的后一个关键帧，设置曲线的 in 的值
                    val right = frames3.getOrNull(indexRange3.second)
                    // The right neighbour comes from frames3, which was read before the left
                    // neighbour's update, but it is applied by frameIndex to the latest
                    // newProperty.
                    if (right != null) {
                        val updated = helper.updateKeyframe(
                            property = newProperty,
                            time = right.frameIndex,
                            inCurvePoint = controlPoints.second // 设置进入控制点
                        )
                        if (updated != null) {
                            newProperty = updated
                        }
                    }
                }
            }

            // The last chained copy becomes this property's entry in the list passed to
            // replaceLayers.
            newProperty
        }

        // 替换属性列表
        return projectRepository.replaceLayers(
            composition.id,
            trackId,
            updatedProperties
        )
    }
}
