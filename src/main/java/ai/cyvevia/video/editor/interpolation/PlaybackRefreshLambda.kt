/*
 * Refreshes the player screen after a boolean signal. It updates the mark buttons for the current
 * frame, then labels the track panel in one of two ways. In bad-frame mode it shows bad frames in
 * the label colour. Otherwise it shows marks in the default colour. Two helpers follow: a
 * track-panel labelling cast and a frame-similarity wrapper.
 */
package ai.cyvevia.video.editor.interpolation

import android.view.View
import ai.cyvevia.video.editor.trackpanel2.SingleTrackPanel
import matting.PreprocessRunner
import us.renbenix.daltetra.components.data.AIImage
import kotlinx.coroutines.launch

class PlaybackRefreshLambda(private val fragment: InterpolationFragment) {

    suspend operator fun invoke(it: Boolean) {
        fragment.interpolationViewModel.updateMarkButton(
            fragment.viewModel.currentFrameFlow.value,
            fragment.videoInfo.totalFrameCount
        )

        // Rendering is attempted only while the player surface is valid, since drawing to a
        // released surface is not possible.
        val shouldDoRender = fragment.playerBinding.surfaceView.holder.surface.isValid()
        val isBadMode = fragment.interpolationViewModel.badFrameMode.value

        // In bad-frame mode, playback setup is always relaunched, while rendering also needs a
        // valid surface.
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
            // Outside bad-frame mode, rendering also needs the fragment's render intent, so a
            // valid surface alone does not trigger it.
            if (fragment.isRenderIntent && shouldDoRender) {
                InterpolationFragment.startRender(fragment, fragment.mediaInfo)
            }
            // The overlay is hidden whenever bad-frame mode is off.
            if (fragment.playerBinding.overlayView.visibility == View.VISIBLE) {
                fragment.playerBinding.overlayView.visibility = View.GONE
            }
        }
    }
}

/**
 * The player's track panel (a SingleTrackPanel) labels [frames] in the colour resource
 * [colorRes], or in the default label colour when it is null.
 */
internal fun View.setMarks(frames: List<Int>, colorRes: Int?) =
    (this as SingleTrackPanel).setFrameLabels(frames, colorRes)

/** How alike two frames are: 1 is the same picture. */
internal fun PreprocessRunner.similarity(first: AIImage, second: AIImage): Float =
    calculateFrameSimilarity(first, second)
