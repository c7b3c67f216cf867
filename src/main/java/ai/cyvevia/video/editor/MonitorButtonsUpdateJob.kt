/*
 * Fills the monitor view's four boxing function slots from the selected layer type and the
 * preview-tab flag.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.monitor.MonitorView
import com.renbenix.cyvevia.model.domain.LayerType

private suspend fun EditorFragment.monitorButtonsUpdateJob(it: Pair<LayerType?, Boolean?>) {
    val (layerType, isInPreviewTab) = it
    // The preview tab takes precedence over the layer type and clears all four slots; a null flag
    // counts as not in preview.
    if (isInPreviewTab == true) {
        binding.monitorView.setBoxingFunctions(null, null, null, null)
        return
    }

    when (layerType) {
        // Adjust and camera layers get only close and rotation, leaving the two middle slots
        // empty.
        LayerType.ADJUST,  LayerType.CAMERA -> {
            binding.monitorView.setBoxingFunctions(MonitorView.BoxingFunction.CLOSE, null, null, MonitorView.BoxingFunction.ROTATION)
        }

        LayerType.TEXT -> {
            binding.monitorView.setBoxingFunctions(MonitorView.BoxingFunction.CLOSE, MonitorView.BoxingFunction.EDIT, MonitorView.BoxingFunction.COPY, MonitorView.BoxingFunction.ROTATION)
        }

        else -> {
            // Any other type, null included, clears every slot.
            binding.monitorView.setBoxingFunctions(null,null,null,null)
        }
    }
}
