/*
 * Adapts the editor fragment to the key frame data source. Curve items, frame changes and confirm
 * go to the view model, while dismiss and the track helper use the fragment's views.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.LayerDetailedEditingKeyFrameDataSource
import us.renbenix.cyvevia.repository.curve.Curve

class TransformKeyFrameDataSource(
    val fragment: EditorFragment,
) : LayerDetailedEditingKeyFrameDataSource {
    override fun keyFramesFor(category: Curve.Category) =
        fragment.editorViewModel.buildCurveItems(category)

    override fun onFrameChanged(frameIndex: Int) {
        fragment.editorViewModel.setTrackZoom(frameIndex)
    }

    override fun onMenuConfirm() {
        fragment.editorViewModel.autoSaveIfEnabled()
    }

    override fun onMenuDismiss() {
        fragment.apply {
            // The transform panel gets the back press first. The fragment consumes it only if the
            // panel is absent or does not report it handled.
            if (transformPanelView()?.handleBackPressed() == true) {
                return
            }
            consumeBackPress()
        }
    }

    override fun provideTrackHelper() = fragment.run {
        // The render params get the track panel's scale before they are returned.
        editorViewModel.getRenderParams().apply {
            scale = binding.trackPanel.getScale()
        }
    }
}
