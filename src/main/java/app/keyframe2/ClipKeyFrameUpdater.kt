/*
 * Writes an opacity value into a layer's keyframes at a timeline frame. A first pass reads the
 * composition through listener.b; if the layer already has opacity keyframes but none at the
 * layer-relative frame, it passes timelineValue and the old list to updateOpacityKeyFrames. A
 * second pass re-reads the composition from editingProjectRepository, replaces the keyframe value
 * at that frame and stores the new blend settings. The call returns false when the composition or
 * layer is missing.
 */
package app.keyframe2

import app.curve.transform.DetainmentRepositoryImpl
import app.blend.EffectMode
import app.curve.transform.LayerEditUseCase
import app.timeline2.replaceKeyFrameValue
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * 片段关键帧更新工具类
 * 负责处理图层透明度属性的关键帧更新和自动生成
 */
class ClipKeyFrameUpdator(private val listener: L, private val editingProjectRepository: ProjectEditingRepository) {

    /**
     * 更新关键帧值的核心方法
     * @param id 图层ID
     * @param alpha 新的透明度值 (0-100)
     * @param timelineValue 时间轴上的帧位置
     * @return 更新是否成功
     */
    suspend fun updateKeyFrameValue(id: String, alpha: Int, timelineValue: Int): Boolean {
        // 获取当前图层信息并处理关键帧自动生成
        (listener.b as ProjectEditingRepository).getCurrentComposition()?.let { composition ->
            composition.findLayer(id)?.let { layer ->

                // 计算相对帧位置（相对于图层开始帧）
                val layerFrame = timelineValue - layer.startFrame

                // 获取现有的透明度关键帧
                val oldkeyframe = (listener.d_2 as LayerEditUseCase).getOpacityKeyFrames(id).orEmpty()
                // Frame indexes are layer-relative: with startFrame 30 and timelineValue 75,
                // layerFrame 45 is the index looked up.
                val keyFrameValues = oldkeyframe.map {
                    it.frameIndex
                }

                // 如果有现有关键帧但在当前位置没有关键帧，则创建新关键帧
                if (oldkeyframe.isNotEmpty() && !keyFrameValues.contains(layerFrame)) {
                    (listener.c as DetainmentRepositoryImpl).updateOpacityKeyFrames(
                        id,
                        timelineValue,
                        oldkeyframe
                    )
                }
            }
        }

        // 更新透明度关键帧值
        return editingProjectRepository.getCurrentComposition()?.let { composition ->
            composition.findLayer(id)?.let { layer ->
                // 计算相对帧位置
                val layerFrame = timelineValue - layer.startFrame

                // 获取当前图层的混合设置
                val blendSetting = layer.blend

                // 将透明度转换为0-1范围
                val alphaRatio = alpha / 100f
                // For example, alpha 40 becomes 0.4.
                val alphaPropertyValue = FloatPropertyValue(alphaRatio)

                // 更新不透明度属性的关键帧
                val oldOpacity = blendSetting.opacity
                // The value goes in as the first copy argument along with a keyframe list whose
                // entry at layerFrame is replaced. The method returns the Boolean from
                // updateLayerContent.
                val newOpacity = oldOpacity.copy(
                    alphaPropertyValue,
                    oldOpacity.replaceKeyFrameValue(
                        layerFrame,
                        alphaPropertyValue
                    )
                ) as EffectMode

                // 创建更新后的混合设置
                val me = blendSetting.copy(opacity = newOpacity)

                // 提交关键帧更新到仓库
                editingProjectRepository.updateLayerContent(
                    composition.guid, id, me
                )

            }
        } ?: return false

    }
}
