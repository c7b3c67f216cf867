package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.LayerDetailedEditingKeyFrameDataSource
import us.renbenix.cyvevia.repository.curve.Curve

class EditorKeyFrameDataSource(
    val fragment: EditorFragment,
) : LayerDetailedEditingKeyFrameDataSource {
    override fun getKeyFrames(category: Curve.Category) =
        fragment.editorViewModel.buildCurveItems(category)

    override fun selectKeyFrame(frameIndex: Int) {
        fragment.editorViewModel.setTrackZoom(frameIndex)
    }

    override fun commitEdit() {
        fragment.editorViewModel.autoSaveIfEnabled()
    }

    override fun dismissEditing() {
        fragment.apply {
            // The key frame editor gets back first; the fragment consumes it only if the editor
            // declines.
            if (binding.keyFrameEditor.handleBack()) {
                return
            }
            consumeBackPress()
        }
    }

    override fun createEditingState() = fragment.run {
        // Fresh render params, scaled to the preview's current zoom; the layer key is null when
        // nothing is selected.
        editorViewModel.getRenderParams().apply {
            applyScale(binding.previewView.getScale())
            selectedLayerKey = editorViewModel.layerSelectionState.flow.value?.layerKey
        }
    }
}
