package ai.cyvevia.video.editor.interpolation

import android.view.View
import kotlinx.coroutines.launch

class PlaybackRefreshLambda(private val fragment: InterpolationFragment) {

    suspend operator fun invoke(it: Boolean) {
        fragment.interpolationViewModel.updateMarkButton(
            fragment.viewModel.playerState.currentFrame.value,
            fragment.videoInfo.totalFrameCount
        )

        // Rendering starts only when the surface is valid. Otherwise startRender is skipped.
        val shouldDoRender = fragment.editorBinding.surfaceView.holder.surface.isValid()
        val isBadMode = fragment.interpolationViewModel.badFrameMode.value

        // Bad-frame mode shows bad frames in the label colour and always reinitialises playback.
        // Normal mode shows plain marks and renders only for a render intent.
        if (isBadMode) {
            fragment.editorBinding.trackPanel.setMarks(
                fragment.interpolationViewModel.badFrames.value.toList(),
                fragment.frameLabelColor
            )
            if (shouldDoRender) {
                fragment.startRender(fragment.mediaInfo)
            }
            fragment.viewLifecycleScope.launch {
                fragment.initPlayback()
            }
        } else {
            fragment.editorBinding.trackPanel.setMarks(
                fragment.interpolationViewModel.marks.value.toList(),
                null
            )
            if (fragment.isRenderIntent && shouldDoRender) {
                fragment.startRender(fragment.mediaInfo)
            }
            if (fragment.editorBinding.overlayView.visibility == View.VISIBLE) {
                fragment.editorBinding.overlayView.visibility = View.GONE
            }
        }
    }
}
