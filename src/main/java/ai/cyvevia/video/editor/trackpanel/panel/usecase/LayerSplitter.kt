/*
 * Produces the part of a layer that lies after a split frame. The result is a copy that starts at
 * the split position, with a smaller frame count, and its content, effect, transform and blend
 * keyframes moved by one delta. Content is cut by type: video through its speed mapping, audio and
 * composition by a larger offset, particle by moving its real start. Other content is kept
 * unchanged. For a CompositionLayer the nested layers' start frames move by the same delta.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.preset.mapSpeedTime
import ai.cyvevia.video.editor.preset.shiftBlendKeyFrames
import ai.cyvevia.video.editor.preset.PresetHelper2.Companion.shiftEffectKeyFrames
import ai.cyvevia.video.editor.preset.PresetHelper2.Companion.shiftTransformKeyFrames
import ai.cyvevia.video.editor.preset.shiftVideoKeyFrames
import ai.cyvevia.video.editor.preset.withSpeedRange
import com.renbenix.cyvevia.model.domain.MediaContent
import range.FloatRange
import app.media.speed.SpeedControl
import app.timeline2.AudioContent
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.ParticleContent
import app.timeline2.VideoContent

class LayerSplitter {
    fun splitLayer(
        targetLayer: Layer2,
        position: Int,
    ): Layer2? {
        val offset = targetLayer.frameCount
        val startFrame = targetLayer.startFrame

        // Short-circuit if the position is outside the range.
        if (position <= startFrame || position >= startFrame + offset) return null
        // The delta is startFrame - position, and it is always negative for an accepted split.
        // Example: a layer at 100 with 50 frames, split at 120, gives -20. Positions 100 or below
        // and 150 or above are rejected, so the kept part is between 1 and frameCount - 1 frames.
        val layerDeltaFrame = startFrame - position

        val shiftedContent = when (val content = targetLayer.content) {
            is VideoContent,
            is AudioContent,
            is CompositionContent,
                -> {
                // The outer branch has already matched these types; if the cast still fails, no
                // split is made.
                val splitContent = content as? MediaContent ?: return null
                // Split content.
                val contentSplitFrame = position - startFrame + splitContent.offset
                // contentSplitFrame is the source offset at the split. With offset 10 and the
                // example above it is 120 - 100 + 10 = 30, which audio and composition content use
                // as their new offset.
                when (splitContent) {
                    is VideoContent -> {
                        // The layer-relative split point (20 in the example) is mapped through the
                        // speed control between the content's start and end. The result both trims
                        // the start and bounds the rebuilt curve.
                        val validSplitFrame =
                            mapSpeedTime(
                                splitContent.speedControl,
                                splitContent.getStart(),
                                splitContent.getEnd(),
                                position - startFrame,
                            )
                        val shiftedKeyFrames = when (val speedCtrlSrc = splitContent.speedControl.curveSpeed) {
                            // Speed: Shift keyframes.
                            null -> splitContent.shiftVideoKeyFrames(deltaFrame = layerDeltaFrame)
                            // Time remap: rebuild the curve for the range after the split.
                            else -> {
                                // The curve is remapped from the full start..end range onto
                                // validSplitFrame..end, the part that remains.
                                val availableRange =
                                    FloatRange(
                                        splitContent.getStart(),
                                        splitContent.getEnd(),
                                    )
                                val afterAvailableRange = FloatRange(
                                    validSplitFrame,
                                    splitContent.getEnd(),
                                )
                                SpeedControl(
                                    withSpeedRange(speedCtrlSrc, availableRange, afterAvailableRange),
                                )
                            }
                        }
                        val newContentSpliteStart = validSplitFrame
                        val split01Content = splitContent.copy(
                            speedControl = shiftedKeyFrames,
                        )
                        // The trim is applied to the copy that already holds the new speed
                        // control, so it uses the shifted keyframes or the rebuilt curve.
                        split01Content.trimStart(newContentSpliteStart)
                    }

                    is AudioContent -> splitContent.copy(offset = contentSplitFrame)
                    is CompositionContent -> splitContent.copy(offset = contentSplitFrame)
                    else -> return null
                }
            }

            is ParticleContent -> {
                // Split content.
                val shiftedStart = content.realStartFrame + layerDeltaFrame
                // Adding the negative delta moves the real start back: 0 with delta -20 becomes
                // -20.
                content.copy(realStartFrame = shiftedStart)
            }

            else -> content
        }

        // The same delta moves effect, transform and blend keyframes so they stay in step with the
        // content; null effects stay null.
        val effectList = targetLayer.effects?.let { shiftEffectKeyFrames(layerDeltaFrame, it) }
        val transform = shiftTransformKeyFrames(targetLayer.transform, layerDeltaFrame)
        val blend = targetLayer.blend.shiftBlendKeyFrames(layerDeltaFrame)
        val layerStartFrame = position
        // Frames left after the split: 50 - (120 - 100) = 30 in the example, so the copy still
        // ends at frame 150.
        val layerFrameCount = offset - (position - startFrame)

        val newLayer = when (targetLayer) {
            is CompositionLayer -> {
                // Each nested layer's startFrame moves by the delta, so 25 becomes 5 with delta
                // -20; track entries and their keys are kept.
                val shiftedLayers = targetLayer.layers?.map { track ->
                    val shiftedTrackLayers = track.layers?.mapValues { (_, layer) ->
                        val shiftedP =
                            layer.copy(startFrame = layerDeltaFrame + layer.startFrame)
                        shiftedP
                    }
                    track.copy(layers = shiftedTrackLayers)
                }
                targetLayer.copy(
                    startFrame = layerStartFrame,
                    frameCount = layerFrameCount,
                    content = shiftedContent,
                    effects = effectList,
                    transform = transform,
                    blend = blend,
                    layers = shiftedLayers,
                )
            }

            else -> targetLayer.copy(
                startFrame = layerStartFrame,
                frameCount = layerFrameCount,
                content = shiftedContent,
                effects = effectList,
                transform = transform,
                blend = blend,
            )
        }
        return newLayer
    }
}
