/*
 * Inserts a keyframe at a given time into one property and every related property on a track,
 * using the repository's default curve. For each property a deep copy is taken, and the two
 * neighbours that findNeighbors returns are written back with their own type and control points
 * through updateKeyframe. A new frame is then added with its value sampled by valueAt, unless a
 * frame already sits at that index. The list is sorted and the property's value is set. All
 * updated properties go back through replaceLayers, and the collaborators are read from the
 * context's primary to quaternary slots.
 */
package app.keyframe

import app.curve.transform.EditorCoordinator
import app.timeline2.EffectProperty
import app.video.util.VideoHelper
import com.renbenix.cyvevia.model.domain.KeyFrame
import app.curve.transform.KeyFrameCurveResolver
import us.renbenix.cyvevia.repository.curve.CurveRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * 插入曲线关键帧的协程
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
 *    a. 查找当前时间的前一个和后一个关键帧
 *    b. 按原有参数重新设置前一个和后一个关键帧
 *    c. 用默认曲线创建新的关键帧
 *    d. 插入并排序
 *    e. 更新属性值
 * 4. 替换属性列表
 *
 * 注意：
 * - 如果该时间已有关键帧，保留原有关键帧
 *
 * 返回 Boolean 表示是否成功
 */
internal class InsertCurveKeyFrameCoroutine(
    private val context: EditorCoordinator,
    private val clipId: String,                                  // 片段ID
    private val trackId: String,                                 // 轨道ID
    private val propertyKey: String,                             // 属性类型
    private val elementId: String,                               // 元素ID
    private val time: Int,                                       // 目标时间
) {

    /**
     * Lets the instance be called like a function; it behaves exactly as run.
     */
    suspend operator fun invoke(): Boolean = run()

    suspend fun run(): Boolean {
        // 获取项目编辑仓库
        val projectRepository = context.primary as ProjectEditingRepository

        // 查找目标对象：合成层 -> 片段 -> 轨道 -> 属性
        val composition = projectRepository.getCurrentComposition() ?: return false
        // Any failed lookup returns false before anything is changed.
        val clip = composition.findLayer(clipId) ?: return false
        val track = composition.findTrack(trackId) ?: return false
        val targetProperty = track.findProperty(propertyKey, elementId) ?: return false

        // 获取所有需要处理的属性（包括关联属性）
        val allProperties = ArrayList<EffectProperty>().also {
            it.add(targetProperty)
            // The related properties get the same insertion, at the same clip-relative index, as
            // the target.
            it.addAll(track.findRelatedProperties(propertyKey, elementId))
        }

        // 为所有属性插入关键帧
        val frameOffset = time - clip.startFrame  // 转换为相对时间
        // frameOffset is clip-relative: time 75 on a clip starting at 50 gives index 25 for every
        // property.
        val updatedProperties = allProperties.map { property ->
            var newProperty = property.deepCopy() as EffectProperty

            // 查找当前时间的前一个和后一个关键帧
            val (leftKeyFrame, rightKeyFrame) = (context.tertiary as KeyFrameCurveResolver)
                .findNeighbors(frameOffset, newProperty.keyFrames)

            // 步骤1：按原有参数重新设置前一个和后一个关键帧
            for (keyFrame in listOfNotNull(leftKeyFrame, rightKeyFrame)) {
                // Each neighbour is updated with the type and control points it already has; a
                // null result leaves the copy as it was.
                val updated = (context.quaternary as VideoHelper).updateKeyframe(
                    property = newProperty,
                    time = keyFrame.frameIndex,
                    type = keyFrame.type,
                    inCurvePoint = keyFrame.inControl,
                    outCurvePoint = keyFrame.outControl
                )
                if (updated != null) {
                    newProperty = updated
                }
            }

            // 步骤2：在当前时间插入新的曲线关键帧
            val curve = (context.secondary as CurveRepository).getDefaultCurve()
            // newFrame is built before the duplicate check, so its value is sampled from the copy
            // after the neighbour updates.
            val infoList = run {
                // 使用默认曲线创建新的关键帧
                val newFrame = KeyFrame(
                    type = curve.type,
                    frameIndex = frameOffset,
                    value = newProperty.valueAt(frameOffset),
                    inControl  = curve.toPair.second,
                    outControl = curve.toPair.first,
                )

                // The new list is a copy, so newProperty.keyFrames is only replaced through copy
                // below.
                val keyFrames = ArrayList(newProperty.keyFrames)

                // 检查当前时间是否已有关键帧
                val hasKeyFrame = keyFrames.any { it.frameIndex == frameOffset }

                // An existing frame at frameOffset is kept and newFrame is discarded, so the new
                // frame is never added twice at one index.
                if (!hasKeyFrame) {
                    keyFrames.add(newFrame)
                }

                // sort uses KeyFrame's natural ordering, which puts the appended frame among the
                // others.
                keyFrames.sort()
                keyFrames
            }

            // 更新属性
            newProperty = newProperty.copy(
                value = if (infoList.size == 1) {
                    // Inserting into an empty list leaves one frame, so the property's value
                    // becomes the sampled value at frameOffset.
                    infoList.first().value  // 只有一个关键帧时，使用关键帧的值
                } else {
                    newProperty.value       // 有多个关键帧时，使用属性的值
                },
                keyFrames = infoList
            )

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
