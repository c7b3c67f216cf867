/*
 * Decides which length edit the given layer allows at a frame position. It returns null when flags
 * is 2, an editing panel is shown, no layer is given, or the track list is in selection mode.
 * Otherwise it compares the position with the layer's frame range and pairs the edit type with the
 * extend-space check.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerExtendOrientation
import ai.cyvevia.video.editor.trackpanel.timeline.LayerLengthEditType
import app.content.util.ContentHelpers
import app.timeline2.Layer2

class LayerLengthEditSuspend(
    private val viewModel: EditorViewModel,
    private val position: Int,
    private val layer: Layer2?,
    private val uiState: FunctionEditingUiState,
    private val flags: Int
) {
    suspend operator fun invoke(): LayerOperationUiState? {
        if (flags == 2 || uiState is ShownEditingUiState
            || layer == null || viewModel.trackListMode.value.isInSelectionMode()
        ) return null
        val trackId = layer.guid
        val composition = viewModel.projectEditingRepository.currentProject()
        val ops = viewModel.editorState
        val mode = when {
            // Example: a layer starting at frame 100 with 50 frames gives Head at position 90,
            // Tail at 160, and CutOff from 100 through 150, both ends included.
            layer.startFrame > position -> {
                val validator = ops.checkExtendSpace.get()
                val permitted =
                    validator.canExtendLayer(trackId, position, LayerExtendOrientation.Left, composition)
                LayerOperation(LayerLengthEditType.Head, permitted)
            }

            layer.startFrame + layer.frameCount < position -> {
                val validator = ops.checkExtendSpace.get()
                val permitted =
                    validator.canExtendLayer(trackId, position, LayerExtendOrientation.Right, composition)
                LayerOperation(LayerLengthEditType.Tail, permitted)
            }

            else -> LayerOperation(LayerLengthEditType.CutOff, null)
        }
        val layerModel = ContentHelpers.toLayerModel(layer)
        return LayerOperationUiState(layerModel, mode)
    }
}
