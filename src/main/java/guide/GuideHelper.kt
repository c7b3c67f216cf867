package guide

import ai.cyvevia.video.databinding.FragmentEditorLayoutBinding
import ai.cyvevia.video.editor.CutoutEditGuideShowAction
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorViewModel
import java.lang.ref.WeakReference

/**
 * The editor's one-time guides (EditorFragment.guideHelper): while the editor's view lives, each
 * time a layer's tools show, the cut-out tip is shown over the layer tools bar once
 * (CutoutEditGuideShowAction keeps it to the first time); when the tools close, it goes away.
 */
class GuideHelper(fragment: EditorFragment) {
    val fragmentRef = WeakReference(fragment)

    suspend fun showGuide(binding: FragmentEditorLayoutBinding, fragment: EditorFragment, viewModel: EditorViewModel) {
        viewModel.layerFunctionListState.collect { state ->
            if (state == null) {
                fragment.popupWindow?.dismiss()
                fragment.popupWindow = null
            } else if (binding.anchorView.isAttachedToWindow) {
                CutoutEditGuideShowAction(fragment)()
            }
        }
    }
}
