/*
 * Groups the enabled flags for the cutout frame controls with the unselected-area state and the
 * salient matting flag in one snapshot.
 */
package cutout.ui

import ai.cyvevia.video.editor.cutout.model.UnSelectAreaState

/**
 * Two copies with the same values still differ under equals.
 */
data class CutoutFrameUiState(
    val resetAllEnable: Boolean,
    val resetCurrentEnable: Boolean,
    val forwardFrameEnable: Boolean,
    val backwardFrameEnable: Boolean,
    val forwardTrackEnable: Boolean,
    val backwardTrackEnable: Boolean,
    val unSelectAreaState: UnSelectAreaState,
    val salientMattingEnabled: Boolean,
) {
    // Compared by identity only, not by field values.
    override fun equals(other: Any?): Boolean = this === other
}
