package remapui

import ai.cyvevia.video.editor.remap.SwitchFreezeKeyframeState
import keyframe.KeyframeUiState

/**
 * The time remapping panel's state of the selected layer: RemapStateLambda builds it and
 * LayerTimeRemappingUiState carries it to TimeRemappingView.
 */
data class RemapUiState(
    /** Duration of the layer's whole video content, in seconds. */
    val totalDuration: Float,
    /** Duration of the layer once remapped, in seconds. */
    val remappedDuration: Float,
    /** The key frames differ from the default remapping (reset is offered). */
    val isChanged: Boolean,
    /** No key frame sits at the playhead, so one can be added there. */
    val canAddKeyframe: Boolean,
    /** The curve panel of the key frame at the playhead is open. */
    val curvePanelEnabled: Boolean,
    /** What the freeze button does for the key frame at the playhead. */
    val freezeState: SwitchFreezeKeyframeState,
    /** Move to the frame label before the playhead. */
    val movePrevState: KeyFrameButtonState,
    /** Move to the frame label after the playhead. */
    val moveNextState: KeyFrameButtonState,
    val keyframeState: KeyframeUiState,
    /** The playhead's key frame lies in the key frame list. */
    val isKeyframeSelected: Boolean,
)

/** A move-to-label button: whether it acts and the colour of the label it moves to. */
data class KeyFrameButtonState(val enabled: Boolean, val color: Int)

/** The key frame at the playhead cannot be frozen (it is locked, or there is none). */
object FreezeKeyframeDisabled : SwitchFreezeKeyframeState
