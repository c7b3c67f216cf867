/*
 * Wraps no-argument callbacks for the interpolation fragment, with the branch fixed by the action
 * number given at construction. Most branches run a UI or view-model side effect and return Unit.
 * Branch 2 instead returns the InterpolationVideoInfo read from the fragment arguments, and branch
 * 4 returns a new VipPurchaseInterceptor for the fragment's activity.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.editor.LoadingStatusIdle
import ai.cyvevia.video.editor.interpolation.model.InterpolationVideoInfo
import ai.cyvevia.video.editor.utils.isStarted
import ai.cyvevia.video.vip.delegate.chain.VipPurchaseInterceptor
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.cyvevia.action.IntentExtras
import compat.supportsTypedSerializable
import java.io.Serializable
import kotlinx.coroutines.flow.update

class InterpolationFragmentAction0(val fragment: InterpolationFragment, val action:Int) : Function0<Any> {
    override fun invoke(): Any = when (action) {
        0 -> fragment.run {
            viewModel.cancelExport()
            Unit
        }
        1 -> fragment.run {
            interpolationViewModel.frameListState.update {
                LoadingStatusIdle
            }
        }
        2 -> fragment.run {
            // Uses the typed lookup where supportsTypedSerializable allows it, and otherwise the
            // untyped key with a safe cast; missing arguments or a missing value throw instead of
            // returning null.
            val info = arguments?.let { args ->
                val serializable: Serializable? = if (supportsTypedSerializable(args)) {
                    IntentExtras.getInterpolationVideoInfo(args)
                } else {
                    args.getSerializable("interpolation_video_info") as? InterpolationVideoInfo
                }
                serializable as InterpolationVideoInfo?
            }
            info ?: throw IllegalArgumentException("videoInfo is null")
        }
        3 -> fragment.run {
            exitFragment()
            Unit
        }
        4 -> fragment.run {
            VipPurchaseInterceptor(activity)
        }
        5 -> fragment.run {
            binding.outputLoadingView.showCancelDialog()
            Unit
        }
        6 -> fragment.run {
            binding.backButton.performClick()
            Unit
        }
        7 -> fragment.run {
            cutDialogShown = false
            startPreview()
            Unit
        }
        8 -> fragment.run {
            // Hides the image only when it is visible; isInvisible keeps the view's layout space.
            if (playerBinding.previewImage.isVisible) {
                playerBinding.previewImage.isInvisible = true
            }
            Unit
        }
        9 -> fragment.run {
            // The loading view is hidden only while the fragment view is started; a null view
            // counts as not started.
            if (view?.isStarted == true) {
                binding.outputLoadingView.isVisible = false
            }
            Unit
        }
        else -> fragment.run {
            // Serves as the finish callback for preview loading: it sets isPlaying first, then
            // cancels the exporter, and skips the cancel when there is no exporter.
            viewModel.isPlaying = true
            viewModel.exporter?.cancel()
            Unit
        }
    }
}
