/*
 * Redraws the track-panel marks in the default colour and updates the reset button when the mark
 * list changes, except in bad-frame mode, where nothing happens.
 */
package ai.cyvevia.video.editor.interpolation

class TrackListUpdateLambda(private val fragment: InterpolationFragment) {

    suspend operator fun invoke(marks: List<Int>) {
        if (!fragment.interpolationViewModel.badFrameMode.value) {
            fragment.interpolationViewModel.selectedMediaId = null
            fragment.playerBinding.trackPanel.setMarks(
                marks.toList(),
                null
            )

            // Reset is enabled when there are bad frames or removed marks, or when playback speed
            // differs from 2. For example, speed 2 with both empty disables it.
            fragment.binding.resetBt.isEnabled =
                fragment.interpolationViewModel.markFlows.run {
                    badFrames.isNotEmpty()
                            || removedMarks.isNotEmpty()
                            || playbackSpeed != 2F
                }
        }
    }
}
