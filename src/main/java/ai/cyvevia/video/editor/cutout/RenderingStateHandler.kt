package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.R
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class RenderingStateHandler(private val fragment: CutoutFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Starting a render clears all frame highlights.
            fragment.binding.frameListView.setHighlightedFrames(IntArray(0))
            fragment.panelBinding.progressView.let { progressView ->
                progressView.setProgress(0)
                progressView.binding.iconView.setImageResource(R.drawable.ic_cutout_render)
                progressView.visibility = View.VISIBLE
                fragment.panelBinding.loadingView.showLoading()
                fragment.animateOverlayAlpha(false)
            }
        } else {
            // Leaving rendering empties the render state list before the overlay fades back in.
            fragment.viewModel.renderingState.update { arrayListOf() }
            fragment.panelBinding.loadingView.hideLoading()
            fragment.animateOverlayAlpha(true)
        }
        // Controls stay disabled for the whole render and come back when it ends.
        fragment.panelBinding.actionButton.isEnabled = !value
        fragment.mattingMaskView.isEnabled = !value
    }
}
