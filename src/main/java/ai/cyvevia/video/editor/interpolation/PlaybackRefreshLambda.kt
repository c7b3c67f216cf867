package ai.cyvevia.video.editor.interpolation

import android.view.View
import kotlinx.coroutines.launch

class PlaybackRefreshLambda(private val fragment: InterpolationFragment) {

    suspend operator fun invoke(it: Boolean) {
        fragment.interpolationViewModel.updateMarkButton(
            fragment.viewModel.currentFrameFlow.value,
            fragment.videoInfo.totalFrameCount
        )

        // Rendering starts only when the surface is valid. Otherwise startRender is skipped.
        val shouldDoRender = fragment.playerBinding.surfaceView.holder.surface.isValid()
        val isBadMode = fragment.interpolationViewModel.badFrameMode.value

        // Bad-frame mode shows bad frames in the label colour and always reinitialises playback.
        // Normal mode shows plain marks and renders only for a render intent.
        if (isBadMode) {
            fragment.playerBinding.trackPanel.setMarks(
                fragment.interpolationViewModel.badFrames.value.toList(),
                fragment.frameLabelColor
            )
            if (shouldDoRender) {
                InterpolationFragment.startRender(fragment, fragment.mediaInfo)
            }
            fragment.viewLifecycleScope.launch {
                fragment.InitPlaybackLambda()
            }
        } else {
            fragment.playerBinding.trackPanel.setMarks(
                fragment.interpolationViewModel.marks.value.toList(),
                null
            )
            if (fragment.isRenderIntent && shouldDoRender) {
                InterpolationFragment.startRender(fragment, fragment.mediaInfo)
            }
            if (fragment.playerBinding.overlayView.visibility == View.VISIBLE) {
                fragment.playerBinding.overlayView.visibility = View.GONE
            }
        }
    }
}
