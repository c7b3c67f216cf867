/*
 * Reacts to each Boolean by swapping the mask image over the preview and the single-frame preview
 * button's label. True hides the mask and shows the single-frame label. False shows the mask and
 * shows the original-video label.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.R
import androidx.core.view.isVisible
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.flow.FlowCollector

private class MaskVisibilityCollector(private val f: SuperVideoResolutionFragment) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            f.previewBinding.imageMask.isVisible = false
            f.binding.singleFramePreviewBt.text =
                ContextUtils.getStringRes(R.string.see_single_frame, f.requireContext())
        } else {
            f.binding.singleFramePreviewBt.text =
                ContextUtils.getStringRes(R.string.see_origin_video, f.requireContext())
            f.previewBinding.imageMask.isVisible = true
        }
    }
}
