/*
 * Picks which detailed editing panel to show from a ten-value snapshot and emits it. The first
 * matching condition in a fixed priority wins: the effect and time-remapping flags come before the
 * animated property, editor state, text, shape, dynamic material, audio library, sticker tab and
 * speed panel checks. If none match, the empty singleton state is emitted. Reordering the branches
 * changes which panel wins when several are active at once.
 */
package ai.cyvevia.video.editor

import app.blend.ui.EditorState
import app.timeline2.AnimatedProperty
import kotlinx.coroutines.flow.FlowCollector

@Suppress("CyclomaticComplexMethod")
internal suspend fun FlowCollector<FunctionEditingUiState>.emitDetailedEditing(values: Array<*>) {
    val selectedLayerAnimatedPropertyFlow = values[0] as AnimatedProperty?
    val selectedLayerEffectBlendModeFlow = values[1] as Boolean
    val selectedLayerTimeRemappingTypeFlow = values[2] as Boolean
    val selectedLayerEditorStateFlow = values[3] as EditorState?
    val selectedLayerTextFlow = values[4] as Boolean
    val selectedLayerShapeFlow = values[5] as Boolean
    val selectedLayerDynamicMaterialFlow = values[6] as Boolean
    val selectedLayerAudioLibFlow = values[7] as Boolean
    val stickerLibSelectedTabFlow = values[8] as Int
    // Values must arrive in exactly this order, and a null or mismatched value at a non-null index
    // makes its cast throw.
    val panelUiStateFlow = values[9] as PanelUiState?

    val f = when {
        selectedLayerEffectBlendModeFlow -> ShownEditingUiState(DetailedEditingUiType.EFFECT)
        selectedLayerTimeRemappingTypeFlow -> ShownEditingUiState(
            DetailedEditingUiType.TIME_REMAPPING
        )

        selectedLayerAnimatedPropertyFlow != null -> ShownEditingUiState(
            DetailedEditingUiType.TRANSFORM
        )

        selectedLayerEditorStateFlow != null -> ShownEditingUiState(
            DetailedEditingUiType.BLEND_MODE
        )

        selectedLayerTextFlow -> ShownEditingUiState(DetailedEditingUiType.TEXT)
        selectedLayerShapeFlow -> ShownEditingUiState(DetailedEditingUiType.SHAPE)
        selectedLayerDynamicMaterialFlow -> ShownEditingUiState(DetailedEditingUiType.DYNAMIC_MATERIAL)
        selectedLayerAudioLibFlow -> ShownEditingUiState(DetailedEditingUiType.AUDIO_LIB)
        // Sticker tab index 0 selects the preset panel, and any other index falls through to the
        // speed panel check.
        stickerLibSelectedTabFlow == 0 -> ShownEditingUiState(DetailedEditingUiType.PRESET)
        // Speed panel type 0 maps to linear speed, and any other type, e.g. 1, maps to curve
        // speed.
        panelUiStateFlow is SpeedPanelShownUiState -> if (panelUiStateFlow.type == 0) {
            ShownEditingUiState(DetailedEditingUiType.LINEAR_SPEED)
        } else {
            ShownEditingUiState(DetailedEditingUiType.CURVE_SPEED)
        }

        else -> FunctionEditingEmptyUiState.INSTANCE
    }
    emit(f)
}
