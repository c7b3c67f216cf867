/*
 * Deletes the keyframe at a given time from one property and every related property on a track.
 * For each deep copy, the adjacent frames found by findAdjacentKeyFrames are written back with
 * their own type and control points through CurvePointHelper.updateKeyframe. Then every frame at
 * the clip-relative index is filtered out. The property's value is taken from the last remaining
 * frame when exactly one is left. All properties are written back through replaceLayers, including
 * those where no frame matched.
 */
package app.keyframe

import app.curve.transform.KeyFrameCurveResolver
import app.timeline2.EffectProperty
import curvepoint.CurvePointHelper
import com.google.common.reflect.L
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * 删除关键帧的协程
 * 
 * 参数说明：
 * - clipId: 片段ID
 * - trackId: 轨道ID
 * - propertyKey: 属性类型
 * - elementId: 元素ID
 * - time: 目标时间
 *
 * 执行流程：
 * 1. 查找目标片段、轨道和属性
 * 2. 获取关联属性
 * 3. 为每个属性：
 *    a. 按原有参数重新设置相邻关键帧
 *    b. 过滤掉当前时间的关键帧
 *    c. 如果剩余一个关键帧，直接使用其值
 *    d. 如果剩余多个关键帧，保留属性原值
 * 4. 替换属性列表
 *
 * 返回 Boolean 表示是否成功
 */
class RemoveKeyFrameCoroutine(
    private val label: L,
    private val clipId: String,
    private val trackId: String,
    private val propertyKey: String,
    private val elementId: String,
    private val time: Int,
) {

    /**
     * Returns false if the composition, clip, track or property cannot be found; otherwise it
     * returns the result of replaceLayers.
     */
    suspend fun run(): Boolean {
        val projectRepository = label.b as ProjectEditingRepository

        // 查找目标对象：合成层 -> 片段 -> 轨道 -> 属性
        val composition = projectRepository.getCurrentComposition() ?: return false
        val clip = composition.findLayer(clipId) ?: return false
        val track = composition.findTrack(trackId) ?: return false
        val targetProperty = track.findProperty(propertyKey, elementId) ?: return false

        // 获取所有需要处理的属性（包括关联属性）
        val allProperties = ArrayList<EffectProperty>().also {
            it.add(targetProperty)
            it.addAll(track.findRelatedProperties(propertyKey, elementId))
        }

        // 为所有属性删除关键帧
        val frameOffset = time - clip.startFrame  // 转换为相对时间
        // frameOffset is time minus clip.startFrame, and the same index is removed from every
        // property.
        val updatedProperties = allProperties.map { property ->
            var newProperty = property.deepCopy() as EffectProperty
            
            // 查找当前时间的相邻关键帧
            val (leftKeyFrame, rightKeyFrame) = (label.c as KeyFrameCurveResolver)
                .findAdjacentKeyFrames(frameOffset, newProperty.keyFrames)

            // Zero, one or two adjacent frames are rewritten, whichever findAdjacentKeyFrames
            // returns as non-null.
            for (keyFrame in listOfNotNull(leftKeyFrame, rightKeyFrame)) {
                val updated = (label.d_2 as CurvePointHelper).updateKeyframe(
                    property = newProperty,
                    time = keyFrame.frameIndex,
                    type = keyFrame.type,
                    inCurvePoint = keyFrame.inControl,
                    outCurvePoint = keyFrame.outControl
                )
                // A null result keeps the previous copy.
                if (updated != null) {
                    newProperty = updated
                }
            }

            // 过滤掉当前时间的关键帧
            val infoList = newProperty.keyFrames.filter { it.frameIndex != frameOffset }

            // With frames at 0 and 30, removing 30 leaves one frame, so the value becomes frame
            // 0's value. With no match the list is unchanged, and with zero or several frames left
            // the value is kept.
            newProperty.copy(
                value = if (infoList.size == 1) {
                    infoList.first().value  // 只有一个关键帧时，使用关键帧的值
                } else {
                    newProperty.value       // 有多个关键帧时，使用原值
                },
                keyFrames = infoList
            )
        }

        // 替换属性列表
        return projectRepository.replaceLayers(
            composition.id,
            trackId,
            updatedProperties
        )
    }
}
