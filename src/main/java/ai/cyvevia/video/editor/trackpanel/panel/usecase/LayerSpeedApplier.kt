/*
 * Replaces a layer's media with a newly mapped frame range while keeping its speed settings
 * consistent with the new clip. applySpeedToLayer maps the requested media at the project frame
 * rate and rejects a result whose type differs from the layer's current content. It then builds
 * new content and a new duration per type. For video, linear or curve speed is carried over, with
 * the curve remapped when the clip length changes, and a preset speed is dropped. Bounds are
 * recomputed for the project resolution before the layer is saved, and the saved layer or null is
 * returned.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.preset.PresetHelper2 as PresetManager
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.MediaContent
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import kotlin.math.max
import kotlin.math.min
import app.media.speed.SpeedControl
import app.timeline2.AudioContent
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import util.MathUtils

/**
 * 应用速度变化到图层
 */
class LayerSpeedApplier(
    private val editingProjectRepository: ProjectEditingRepository,
    presetManager: PresetManager,
    private val mediaConverter: MediaContentMapper
) {
    /**
     * 应用速度变更到指定图层
     */
    suspend fun applySpeedToLayer(
        compositionId: String,
        projectConfig: ProjectConfig,
        targetLayer: Layer2,
        changeParams: MediaChangeParams
    ): Layer2? {
        // A layer with no content returns null before any media is mapped.
        val originalContent = targetLayer.content ?: return null
        // The range end is startFrame + frameCount, so startFrame 10 with frameCount 30 asks for
        // 10..40; volume is fixed at 100 here.
        val newContent = mediaConverter.fetchMediaContents(
            changeParams.medias,
            projectConfig.fps.value,
            100,
            frameRange = changeParams.startFrame..(changeParams.startFrame + changeParams.frameCount),
            explain = changeParams.explain
        ) as MediaContent? ?: return null
        // 新旧内容类型不一致（或不是可替换的类型）时不处理
        val isMismatched = when (originalContent) {
            is VideoContent -> newContent !is VideoContent
            is AudioContent -> newContent !is AudioContent
            is PhotoContent -> newContent !is PhotoContent
            else -> true
        }
        // Video may only be replaced by video, audio by audio and photo by photo; any other
        // original content type also returns null.
        if (isMismatched)
            return null

        val templateContent = targetLayer.content
        val layerType = targetLayer.type

        val changed: Pair<Content, Int>? = if (templateContent == null) {
            null
        } else {
            // Starts from the layer's current duration; each branch below narrows or replaces it.
            var frameCount = targetLayer.duration
            val changedContent: Content?
            when (newContent) {
                is VideoContent -> {
                    val originContent = templateContent as VideoContent
                    val originSpeedControl = originContent.speedControl
                    // Only DYNAMIC_VIDEO layers keep the old remote resource id; other layer types
                    // get it cleared.
                    val remoteResourceId = when (layerType) {
                        LayerType.DYNAMIC_VIDEO -> originContent.remoteResourceId
                        else -> null
                    }
                    val layerFrameCount = frameCount
                    // Default clamp used by the preset and no-speed branches: a 120-frame layer on
                    // a 90-frame clip becomes 90 frames.
                    frameCount = min(layerFrameCount, newContent.frameCount)
                    val originCurveSpeed = originSpeedControl.curveSpeed()
                    val linearSpeed = originSpeedControl.linearSpeed()
                    val (newSpeedControl, finalEnd) = when {
                        // A preset speed is dropped entirely; the layer keeps the clamped frame
                        // count and the clip's own end.
                        originSpeedControl.presetSpeed() != null -> SpeedControl(null) to null

                        linearSpeed != null -> {
                            // 计算帧数比例
                            val speedFactor = linearSpeed.speedRate()
                            // The layer's frames times the rate is capped at the clip length and
                            // converted back. For example, 100 layer frames at rate 2 on a
                            // 150-frame clip gives min(200, 150) = 150, then round(150 / 2) = 75
                            // frames, never less than 1.
                            val changedCount =
                                min(layerFrameCount * speedFactor, newContent.frameCount.toFloat())
                            val originFrameCount = MathUtils.round(changedCount / speedFactor)
                            frameCount = max(1, originFrameCount)
                            // The linear speed settings are reused unchanged; only the duration
                            // adapts.
                            SpeedControl(
                                originSpeedControl.speedInfo,
                            ) to null
                        }

                        originCurveSpeed != null -> {
                            // 曲线变速：按新素材的区间长度重新映射曲线
                            val curveType = originCurveSpeed.type
                            val originStart = originContent.start
                            val originRange = originStart..originContent.end.toFloat()
                            val newStart = newContent.start
                            val newEnd = newContent.end.toFloat()
                            // If the old and new clips span the same length, the curve is copied
                            // point for point and end and duration stay as clamped above.
                            val remapResult =
                                if (originRange.endInclusive - originRange.start == newEnd - newStart) {
                                    null
                                } else {
                                    val newLength = newEnd - newStart
                                    // The curve points are moved from the old span onto a span
                                    // with the same start and the new clip's length.
                                    val remappedCurveSpeed = CurveSpeed(
                                        originCurveSpeed.remapPoints(
                                            originRange,
                                            originStart..(originStart + newLength)
                                        ),
                                        curveType
                                    )
                                    remappedCurveSpeed.scaleToDuration(newLength, 1.0f)
                                    val newTimeMapping =
                                        remappedCurveSpeed.findTimeMapping(newLength, false)
                                    // Without a time mapping for the new length, the clip's own
                                    // end is used.
                                    val mappedEnd = if (newTimeMapping != null) {
                                        newStart + newTimeMapping.originTime.toInt()
                                    } else {
                                        newEnd
                                    }
                                    val speedRatio = remappedCurveSpeed.speedRatio
                                    // The frame count is the mapped span times speedRatio,
                                    // truncated. For example, a span of 100 with ratio 0.5 gives
                                    // divisor 2 and 50 frames; a NaN or non-positive ratio leaves
                                    // the span unscaled.
                                    val divisor =
                                        if (!speedRatio.isNaN() && speedRatio > 0.0f) 1.0f / speedRatio else 1.0f
                                    Triple(
                                        remappedCurveSpeed,
                                        ((mappedEnd - newStart) / divisor).toInt(),
                                        mappedEnd.toInt()
                                    )
                                }
                            // This branch sets the duration directly, without the min clamp, and
                            // replaces the content end with the mapped end.
                            if (remapResult != null) {
                                val (remappedCurveSpeed, originFrameCount, remappedEnd) = remapResult
                                frameCount = originFrameCount
                                SpeedControl(remappedCurveSpeed) to remappedEnd
                            } else {
                                SpeedControl(
                                    CurveSpeed(originCurveSpeed.points.toList(), curveType)
                                ) to null
                            }
                        }

                        else -> {
                            // 原内容没有变速时，新内容也不带变速
                            SpeedControl(
                                null
                            ) to null
                        }
                    }

                    // The new content keeps the layer's original resourceId; finalEnd is non-null
                    // only after a curve remap.
                    changedContent = newContent.copy(
                        resourceId = originContent.resourceId,
                        remoteResourceId = remoteResourceId,
                        end = finalEnd ?: newContent.end,
                        speedControl = newSpeedControl
                    )
                }

                is AudioContent -> { // 音频处理逻辑
                    val originContent = templateContent as AudioContent
                    // The duration is capped at the new clip's frames, and the layer's own audio
                    // volume overrides the 100 used for mapping.
                    frameCount = min(frameCount, newContent.frameCount)
                    changedContent = newContent.copy(volume = originContent.volume)
                }

                is PhotoContent -> {
                    val originContent = templateContent as PhotoContent
                    // A photo has no frame count of its own: the layer keeps its current duration.
                    changedContent = newContent
                }

                else -> {
                    // A zero frame count makes the check below return null.
                    frameCount = 0
                    changedContent = null
                }
            }
            // A zero or negative duration, for example a truncated curve remap, yields null and
            // nothing is saved.
            if (changedContent != null && frameCount > 0) {
                changedContent to frameCount
            } else {
                null
            }
        }

        if (changed == null) {
            return null
        }
        val (content, duration) = changed
        // Bounds are derived from the new content at the project resolution and replace only the
        // bounds in the transform.
        val bounds = content.calculateBounds(
            projectConfig.resolutionWidth,
            projectConfig.resolutionHeight,
        )
        // A video result on a DYNAMIC_VIDEO layer keeps its name, or "" if it had none; all other
        // layers get an empty name.
        val name = when {
            newContent is VideoContent && layerType == LayerType.DYNAMIC_VIDEO -> {
                targetLayer.name ?: ""
            }

            else -> ""
        }
        val updatedLayer = targetLayer.copy(
            name = name,
            duration = duration,
            content = content,
            transform = targetLayer.transform.copy(bounds = bounds)
        )

        // The updated layer is returned only if the save succeeds; on failure null is returned.
        return if (editingProjectRepository.updateLayerOrder(compositionId, updatedLayer)) {
            updatedLayer
        } else {
            null
        }
    }
}
