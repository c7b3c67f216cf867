/*
 * Applies the blend mode at trackIndex to the selected layer, refreshes that layer's parameters in
 * the current export source, then sets its blend mode. It does nothing if no layer is selected or
 * no export source exists.
 */
package ai.cyvevia.video.editor

import app.keyframe2.BlendModeValueResolver

class SelectionUpdater(
    private val viewModel: EditorViewModel,
    private val trackIndex: Int
) {

    suspend operator fun invoke() {
        val layer = viewModel.selectedLayerFlow.value ?: return
        val project = viewModel.projectEditingRepository.findCurrentExportSource() ?: return
        (viewModel.editorComponents.resolver as BlendModeValueResolver).applyBlendMode(trackIndex, layer.guid)
        viewModel.updateEntityParameter(project.guid, layer.guid, false)
        // Read again, so the new blend comes from the flow's current value while layer.blend is
        // from the first read.
        val selectedLayer = viewModel.selectedLayerFlow.value ?: return
        val blend = selectedLayer.blend ?: return
        viewModel.setSelectedLayerBlendMode(layer.guid, layer.blend, blend, false)
    }
}
