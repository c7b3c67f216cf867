/*
 * Switches the cutout screen between rendering and idle as a Boolean flow emits. True clears the
 * track frames, resets and shows the progress view, and shows the tracking view. False empties
 * frameListState and hides the tracking view.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.R
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class RenderingStateHandler(private val fragment: CutoutFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.trackPanel.updateFrames(IntArray(0))
            fragment.binding.cutoutProgressView.let { progressView ->
                progressView.setProgress(0)
                progressView.binding.progressIcon.setImageResource(R.drawable.ic_cutout_render)
                progressView.visibility = View.VISIBLE
                fragment.binding.cutoutTrackingView.show()
                fragment.animateOverlayAlpha(false)
            }
        } else {
            fragment.viewModel.frameListState.update { arrayListOf() }
            fragment.binding.cutoutTrackingView.hide()
            fragment.animateOverlayAlpha(true)
        }
        // Both branches reach this, so confirm and mask editing follow the latest value.
        fragment.binding.confirmBt.isEnabled = !value
        fragment.mattingMaskView.isEnabled = !value
    }
}
