/*
 * Reacts to a new current frame count by enabling or disabling the two mark buttons, then passes
 * the count and total to the view model.
 */
package ai.cyvevia.video.editor.interpolation

class FrameCountUpdateLambda(private val fragment: InterpolationFragment) {

    suspend operator fun invoke(count: Int) {
        // At frame 0 the left button is off, and at the total frame count the right one is off.
        fragment.binding.markLeftBt.isEnabled = count != 0
        fragment.binding.markRightBt.isEnabled = count != fragment.videoInfo.totalFrameCount
        fragment.interpolationViewModel.updateMarkButton(
            count,
            fragment.videoInfo.totalFrameCount
        )
    }
}
