package ai.cyvevia.video.editor

import app.editor.model.LayerUI
import app.timeline2.Effect

data class ShownLayerEffectState(
    /**
     * The current layer being displayed
     */
    val currentLayer: LayerUI?,
    /**
     * The current frame index
     */
    val frameIndex: Int,
    /**
     * Whether paste is enabled
     */
    val enablePaste: Boolean,
    /**
     * The list of layer effects
     */
    val effects: List<Effect>?,
    /**
     * Whether the layer effect is enabled
     */
    val isEnable: Boolean
) : LayerEffectListUiState {
    /**
     * Prints the short name "Shown" in place of the class name, with the same fields as the
     * generated form.
     */
    override fun toString(): String =
        "Shown(currentLayer=$currentLayer, frameIndex=$frameIndex, enablePaste=$enablePaste, effects=$effects, isEnable=$isEnable)"
}
