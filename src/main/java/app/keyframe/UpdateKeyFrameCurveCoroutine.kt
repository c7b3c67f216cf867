/*
 * Changes the curve of the keyframe segment that contains a given time, on one property and every
 * related property on a track. A binary search over the frame indices gives a range, and i_2.r and
 * i_2.p are applied to it. The frame at the range's first index gets the new type and an out point
 * converted from inCurve. The frame at its second index gets an in point converted from outCurve.
 * Properties that cannot be updated are dropped by mapNotNull, so replaceLayers receives only the
 * ones that were updated.
 */
package app.keyframe

import ai.cyvevia.video.editor.keyframe.usecase.KeyFrameType
import android.graphics.PointF
import app.editor.panel.PanelHelper
import app.timeline2.EffectProperty
import app.video.util.VideoHelper
import kotlin.reflect.i_2
import org.apache.tika.fork.CompositeHelper
import us.renbenix.cyvevia.repository.curve.CurveUtils
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * 更新关键帧曲线的协程
 * 
 * 参数说明：
 * - clipId: 片段ID
 * - time: 目标时间
 * - trackId: 轨道ID
 * - propertyKey: 属性类型
 * - elementId: 元素ID
 * - type: 新的关键帧类型
 * - inCurve: 前一个关键帧的离开控制点
 * - outCurve: 后一个关键帧的进入控制点
 *
 * 核心流程：
 * 1. 查找目标片段、时间、轨道、属性
 * 2. 获取关联属性
 * 3. 为每个属性：
 *    a. 查找当前时间所在区间的前一个和后一个关键帧
 *    b. 修改前一个关键帧的类型和离开控制点
 *    c. 修改后一个关键帧的进入控制点
 * 4. 替换属性列表
 *
 * 特殊处理：
 * - 如果当前时间在最后一个关键帧之后，或前后关键帧有一个不存在，该属性不更新
 *
 * 返回 Boolean 表示是否成功
 */
internal class UpdateKeyFrameCurveCoroutine(
    private val label: PanelHelper,              // 面板助手，用于获取 VideoHelper 和 ProjectEditingRepository
    private val clipId: String,                  // 片段ID
    private val time: Int,                       // 目标时间
    private val trackId: String,                 // 轨道ID
    private val propertyKey: String,             // 属性类型
    private val elementId: String,               // 元素ID
    private val type: Int?,                      // 新的关键帧类型
    private val inCurve: PointF?,                // 前一个关键帧的离开控制点
    private val outCurve: PointF,                // 后一个关键帧的进入控制点
) {

    /**
     * Both collaborators are read from the panel helper's slots before any lookup.
     */
    suspend fun run(): Boolean {
        val helper = label.primary as VideoHelper
        val projectRepository = label.secondary as ProjectEditingRepository

        // 查找目标对象：合成层 -> 片段 -> 轨道 -> 属性
        val composition = projectRepository.getCurrentComposition() ?: return false
        val clip = composition.findLayer(clipId) ?: return false
        // targetTime is clip-relative: time 90 on a clip starting at 40 gives 50.
        val targetTime = time - clip.startFrame
        val track = composition.findTrack(trackId) ?: return false
        val targetProperty = track.findProperty(propertyKey, elementId) ?: return false

        // 获取所有需要更新的属性（包括关联属性）
        // 主属性在前，关联属性在后
        val allProperties = ArrayList<EffectProperty>().also {
            // The target property comes first and the related properties follow.
            it.add(targetProperty)  // 主属性
            it.addAll(track.findRelatedProperties(propertyKey, elementId))  // 关联属性
        }

        // 更新所有属性的关键帧曲线
        val updatedProperties = allProperties.mapNotNull { property ->
            var modifiedProperty = property.deepCopy() as EffectProperty

            // 查找当前时间在关键帧列表中的位置
            val frameIndices = modifiedProperty.keyFrames.map { it.frameIndex }
            // frameIndices is taken before any update, and both the left and right times come from
            // this one list.
            val indexRange = CompositeHelper.binarySearchRange(frameIndices, targetTime)

            // 当前时间在最后一个关键帧之后时不更新
            if (i_2.r(indexRange) == KeyFrameType.END) {
                // A property whose range i_2.r classifies as KeyFrameType.END returns null and is
                // left out of the list given to replaceLayers.
                return@mapNotNull null
            }
            // The first and second values of curveRange are used as positions in frameIndices; a
            // position past the end yields null and skips the property.
            val curveRange = i_2.p(indexRange)

            // 修改前一个关键帧
            val leftTime = frameIndices.getOrNull(curveRange.first) ?: return@mapNotNull null
            // A null inCurve gives a null out point.
            val leftOutPoint = inCurve?.let { CurveUtils.convertPoint(it) }
            // If updateKeyframe returns null, the current copy is kept.
            modifiedProperty = helper.updateKeyframe(
                property = modifiedProperty,
                time = leftTime,
                type = type,
                outCurvePoint = leftOutPoint
            ) ?: modifiedProperty

            // 修改后一个关键帧
            val rightTime = frameIndices.getOrNull(curveRange.second) ?: return@mapNotNull null
            // When the right frame is missing, the earlier left update is dropped as well, because
            // the whole property returns null.
            modifiedProperty = helper.updateKeyframe(
                property = modifiedProperty,
                time = rightTime,
                inCurvePoint = CurveUtils.convertPoint(outCurve)
            ) ?: modifiedProperty

            // The copy with both ends updated is this property's entry in the list.
            modifiedProperty
        }

        // 替换属性列表
        return projectRepository.replaceLayers(
            composition.id,
            trackId,
            updatedProperties
        )
    }

}
