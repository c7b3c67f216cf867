/*
 * Turns one snapshot of combined flow values into an optional bounding box for the selected layer
 * and emits it. The values array must hold, in order, the selected layer id, two boolean flags, an
 * optional transform type and the player state. Null is emitted whenever any gate fails: no id,
 * either flag set, layer missing or of a type outside the bounding-box set, selection mode, or the
 * player frame outside the layer.
 */
package ai.cyvevia.video.editor

import app.cyvevia.convert.untilRange
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TransformType
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LayerBoundingBoxUiState?>.emitBoundingBox(
    values: Array<*>,
    model: EditorViewModel
) {
    /**
     * Calculate bounding box for selected layer
     */
    val selectedLayerIdFlowCurrent = values[0] as String?
    val flag = values[1] as Boolean
    val f1 = values[2] as Boolean
    val transformTypeFlowCurrent = values[3] as TransformType?
    val videoPlayerUiStateFlowCurrent = values[4] as VideoPlayerUiState
    val l = videoPlayerUiStateFlowCurrent.frame
    val layer = when {
        // A missing id or either flag being true means no layer is looked up, so no box is
        // fetched.
        selectedLayerIdFlowCurrent == null || flag || f1 -> null
        else -> {
            model.projectEditingRepository
                .currentComposition()
                ?.findLayer(selectedLayerIdFlowCurrent)
        }
    }
    val c = when {
        layer == null || !LayerType.boundingBoxSet.contains(layer.type) -> null
        model.trackListModeFlow.value.isInSelectionMode() -> null
        else -> {
            // The box only appears while the player frame lies in the layer's span, e.g. start 10,
            // count 5 and frame 12.
            val t = untilRange(layer.startFrame, layer.startFrame + layer.frameCount)
            when {
                l !in t -> null
                else -> {
                    val fetcher = model.editorState
                        .layerInfoFetcherLazy.get()
                    // The fetch uses the frame from the UI frame flow, clamped with fps2, rather
                    // than the player frame tested above.
                    val frame = model.uiState.frameFlow.stateFlow.value.toInt()
                    fetcher.fetch(
                        layer,
                        frame.clampFrame(model.fps2),
                        transformTypeFlowCurrent?.let { toTransformUiType(it) }
                    )
                }
            }
        }
    }
    emit(c)
}
