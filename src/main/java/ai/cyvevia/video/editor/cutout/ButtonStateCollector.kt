/*
 * Applies each CutoutFrameUiState from the flow to the cutout screen's controls, writing straight
 * into the fragment's views on every emission. Each control is enabled by combining the state's
 * own flags with the view model's current loadingState, which is read at emit time rather than
 * carried in the state. While loading, this disables the frame-step, track-step, matting and play
 * controls. The area-visibility button and the matting mask also read brushFlow's current value,
 * so their result depends on whichever brush state is current when this state arrives. Nothing is
 * kept between emissions, and every call rewrites the same views from scratch.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.cutout.model.UnSelectAreaState
import android.graphics.Color
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import com.renbenix.cyvevia.util.extensions.ContextUtils.tintImage
import kotlinx.coroutines.flow.FlowCollector
import cutout.ui.CutoutFrameUiState

class ButtonStateCollector(val fragment: CutoutFragment): FlowCollector<CutoutFrameUiState> {
    override suspend fun emit(value: CutoutFrameUiState) {
            val backwardTrackEnable = value.backwardTrackEnable
            val forwardTrackEnable = value.forwardTrackEnable
            val backwardFrameEnable = value.backwardFrameEnable
            val forwardFrameEnable = value.forwardFrameEnable
            val resetAllEnable = value.resetAllEnable
            val resetCurrentEnable = value.resetCurrentEnable
            val unSelectAreaState = value.unSelectAreaState
            val salientMattingEnabled = value.salientMattingEnabled

            fragment.binding.resetAllBt.isEnabled = resetAllEnable
            fragment.binding.resetCurrentBt.isEnabled = resetCurrentEnable

            // loadingState is only a snapshot here: a change in it on its own does not re-run this
            // method, so these controls keep the values set at the last emission until another
            // emission arrives.
            val isLoading = fragment.viewModel.loadingState.value
            // Matting needs both the state's flag and no loading, e.g. salientMattingEnabled true
            // while loading gives false, which disables both the mask view and the apply button.
            val isMatting = salientMattingEnabled && !isLoading
            fragment.mattingMaskView.isEnabled = isMatting
            fragment.applyButtonEnabled(isMatting)
            fragment.applyPlayEnabledStyle(!isLoading)

            // UnAvailable locks the area-visibility button with a fixed tint; any other state
            // unlocks it and chooses one of two tints from brushFlow's unSelectAreaVisible.
            if (unSelectAreaState == UnSelectAreaState.UnAvailable) {
                fragment.operationRightBinding.areaVisibleBt.tintImage(Color.parseColor("#FFD9D9D9"))
                fragment.operationRightBinding.areaVisibleBt.isEnabled = false
                fragment.operationRightBinding.areaVisibleBt.isClickable = false
            } else {
                fragment.operationRightBinding.areaVisibleBt.isEnabled = true
                fragment.operationRightBinding.areaVisibleBt.isClickable = true
                if (fragment.viewModel.brushFlow.value.unSelectAreaVisible) {
                    fragment.operationRightBinding.areaVisibleBt.tintImage(Color.parseColor("#FF1A1A1A"))
                } else {
                    fragment.operationRightBinding.areaVisibleBt.tintImage(Color.parseColor("#FFF53422"))
                }
            }

            // Each step button needs both its own flag and no loading, e.g. forwardFrameEnable
            // true during loading still leaves it disabled.
            fragment.binding.backwardFrame.isEnabled = backwardFrameEnable && !isLoading
            fragment.binding.forwardFrame.isEnabled = forwardFrameEnable && !isLoading
            fragment.binding.forwardTrack.isEnabled = forwardTrackEnable && !isLoading
            fragment.binding.backwardTrack.isEnabled = backwardTrackEnable && !isLoading
            // Elevation follows the raw flags without the loading check, so the card keeps its
            // shadow during loading even though every step button is disabled.
            if (backwardFrameEnable || forwardFrameEnable || forwardTrackEnable || backwardTrackEnable) {
                fragment.binding.trackParent.cardElevation =
                    fragment.resources.getDimension(R.dimen.shadow_size)
            } else {
                fragment.binding.trackParent.cardElevation = 0f
            }

            // The mask is shown only when the current frame has one, visible in brushFlow, and the area state
            // is Visible. In every other case it is cleared.
            if (fragment.viewModel.hasMaskForCurrentFrame() && fragment.viewModel.brushFlow.value.unSelectAreaVisible) {
                // When a mask exists and is visible but the area state is something other than
                // Visible, the mask is cleared, just as in the outer else.
                if (unSelectAreaState == UnSelectAreaState.Visible) {

                    // The action is wrapped in a lambda so the same call can either run at once or
                    // be handed to doOnLayout.
                    val updateMask = { CutoutFragmentAction(fragment, 13)() }
                    // Run now if the preview is laid out, otherwise after its next layout
                    if (fragment.binding.playerContainer.isLaidOut) {
                        updateMask()
                    } else {
                        // doOnLayout fires once on the next layout, so several emissions before
                        // layout each queue their own call.
                        fragment.binding.playerContainer.doOnLayout { updateMask() }
                    }

                } else {
                    fragment.mattingMaskView.clearMask()
                }
            } else {
                fragment.mattingMaskView.clearMask()
            }

            // For non-video input, the track panel is hidden once the current frame reaches
            // frameCount. For example, with frameCount 5 it is hidden at frame 5 and shown at
            // frame 4. For video, its visibility is left untouched here.
            if (!fragment.viewModel.params.isVideo) {
                fragment.playerBinding.trackPanel.isInvisible =
                    fragment.viewModel.getCurrentFrame() >= fragment.viewModel.params.frameCount
            }

    }
}
