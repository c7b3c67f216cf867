/*
 * Switches the super-resolution screen between its edit and result states, picked by the rendered
 * flag given at construction. update() sets layout visibility, the title text and the size shown
 * in numberView.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.R
import android.util.Size
import android.view.View
import com.renbenix.cyvevia.util.extensions.ContextUtils

class ResolutionVisibilityUpdater(
    private val rendered: Boolean,
    private val fragment: SuperVideoResolutionFragment
) {
    fun update() {
        if (rendered) {
            // INVISIBLE keeps the edit layout's space in the layout pass, while the render layout
            // below is removed entirely with GONE.
            fragment.binding.layoutEdit.visibility = View.INVISIBLE
            fragment.binding5.layoutRender.visibility = View.GONE
            fragment.binding.layoutResult.visibility = View.VISIBLE
            fragment.binding.tvTitle.text = ContextUtils.getStringRes(R.string.render_success, fragment.requireContext())
            
            // With no resolution value in the flow yet, numberView keeps whatever size it showed
            // before.
            fragment.viewModel.resolutionState.flow.value?.let {
                fragment.numberView.setResolution(it)
            }
        } else {
            fragment.binding.layoutEdit.visibility = View.VISIBLE
            fragment.binding.layoutResult.visibility = View.GONE
            fragment.binding.tvTitle.text = ContextUtils.getStringRes(R.string.title_super_resolution, fragment.requireContext())
            
            fragment.numberView.setResolution(Size(fragment.videoInfo.videoOriginWidth, fragment.videoInfo.videoOriginHeight))
        }
    }
}
