/*
 * Builds the blend-mode panel state for a selected blend layer from a six-value snapshot and emits
 * it. It re-reads the layer from the current composition by guid, samples its opacity at the
 * layer-local frame, and turns the opacity keyframes into composition positions for the keyframe
 * and curve UI. Null is emitted when the editor state or blend layer is missing, the layer is not
 * found, or the sampled opacity is not a float value.
 */
package ai.cyvevia.video.editor

import app.blend.ui.BlendModeParamUiState
import app.blend.ui.EditorState
import keyframe.KeyframeUi
import keyframe.KeyframeUiState
import app.keyframe2.CurveSelectionHelper
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import kotlinx.coroutines.flow.FlowCollector
import app.blend.ui.hasKeyFrames
import app.content.util.ContentHelpers.toLayerModel
import clipboard.CacheEntry

internal suspend fun FlowCollector<LayerBlendUiState?>.emitLayerBlendState(
    values: Array<*>,
    model: EditorViewModel
) {
    val selectedParamId = values[0] as Boolean
    val frame = values[1] as Int
    val blendLayer = values[2] as Layer2?
    val editorState = values[3] as EditorState?
    val curveEditing = values[4] as Boolean
    val scale = values[5] as CacheEntry?

    val f: LayerBlendUiState? = when {
        editorState == null || blendLayer == null -> null
        else -> {
            val t = model.exportRepository.curveSelectionLazy.get()
            val layer = t.projectRepository
                .currentComposition()
                ?.findLayer(blendLayer.guid)
            val paramUiState: BlendModeParamUiState? = if (layer == null) {
                null
            } else {
                val layerBlend = layer.blend
                // Frame 30 on a layer starting at 10 gives local frame 20, which is used to sample
                // opacity and to build the curve.
                val localFrame = frame - layer.startFrame
                // Inclusive range, so with start 10 and count 5, frame 15 still counts as
                // editable.
                val frameRange = layer.startFrame..layer.startFrame + layer.frameCount
                val containsFrame = frame in frameRange
                val value = layerBlend.opacity.getValueAt(localFrame)
                if (value !is FloatPropertyValue) {
                    null
                } else {
                    val until = 0..layer.frameCount
                    // Keyframe positions on the timeline, relative to the composition
                    val frames = layerBlend.opacity.keyFrames
                        .map { it.frameIndex + layer.startFrame }
                    val frameUis = frames
                        .map { KeyframeUi(it, null) }

                    // The curve UI is built only while curve editing is on, from the local frame
                    // and the layer-local keyframes.
                    val curve2 = if (curveEditing) {
                        t.curveSelectionStore
                            .createCurveUi(
                                localFrame,
                                layerBlend.opacity.keyFrames,
                                CurveSelectionHelper.isSelectableRange(frameUis, frame)
                            )
                    } else {
                        null
                    }
                    val keyframeUiState = KeyframeUiState(
                        ArrayList(frameUis),
                        frame !in frames,
                        curve2,
                        scale
                    )
                    BlendModeParamUiState(
                        editable = containsFrame,
                        keyframe = keyframeUiState,
                        enableUndo = !layerBlend.opacity
                                .hasKeyFrames() || layerBlend.mode.mode != 0,
                        enableCurve = CurveSelectionHelper.isSelectableRange(frameUis, frame),
                        editingCurve = curveEditing && frameUis.size > 1,
                        frameIndex = frame,
                        opacity = (value.value * 100).toInt(),
                        selectedModeId = layerBlend.mode.mode
                    )
                }
            }
            when {
                paramUiState == null -> null
                else -> LayerBlendUiState(
                    layer = toLayerModel(blendLayer),
                    param = paramUiState,
                    list = editorState,
                    isPlaying = selectedParamId
                )
            }
        }
    }
    emit(f)
}
