package ai.cyvevia.video.editor

import app.content.util.ContentHelpers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The effect panel's layer effect list (LayerEffectListUpdater): while the panel is open on a
 * selected layer, that layer as the composition stores it, with its effects, paste enabled once
 * effects were copied, and editable while the playhead is on the layer; else [IdleState].
 */
internal fun EditorViewModel.layerEffectListUiState(): Flow<LayerEffectListUiState> =
    combine(effectPanelState, selectedLayer, copiedEffects, playProgress) { shown, selected, copied, frame ->
        val layer = selected?.let { getCurrentComposition()?.findLayer(it.guid) ?: it }
        if (!shown || layer == null) {
            IdleState
        } else {
            ShownLayerEffectState(
                currentLayer = ContentHelpers.toLayerModel(layer),
                frameIndex = frame,
                enablePaste = copied.isNotEmpty(),
                effects = layer.effects,
                isEnable = frame in layer.startFrame..layer.startFrame + layer.frameCount,
            )
        }
    }
