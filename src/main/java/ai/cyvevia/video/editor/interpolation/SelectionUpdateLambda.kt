/*
 * Shows a changed frame selection as coloured track-panel labels, but only while bad-frame mode is
 * on. Otherwise the selection is ignored.
 */
package ai.cyvevia.video.editor.interpolation

class SelectionUpdateLambda(private val fragment: InterpolationFragment) {

    suspend operator fun invoke(selection: Set<Int>) {
        if (fragment.interpolationViewModel.badFrameMode.value) {
            fragment.playerBinding.trackPanel.setMarks(
                selection.toList(),
                fragment.frameLabelColor
            )
        }
    }
}
