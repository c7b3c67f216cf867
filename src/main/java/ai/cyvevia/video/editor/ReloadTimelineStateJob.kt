/*
 * Finishes a timeline reload. When the layer is selected and reload is enabled, it reapplies the
 * current layer to the composition. It then sets the frame index and marks the timeline ready.
 */
package ai.cyvevia.video.editor

import app.timeline2.Layer2
import app.timeline2.VideoContent
import app.timeline2.CompositionLayer

private suspend fun reloadTimelineStateJob(
    isLayerSelected: Boolean,
    editorViewModel: EditorViewModel,
    layer: Layer2,
    clip: VideoContent,
    t: CompositionLayer
) {
    val shouldSelect = isLayerSelected && editorViewModel.isEnabledForReload()
    if (shouldSelect) {
        editorViewModel.currentLayerFlow.value?.let {
            editorViewModel.applyLayerChange(t.guid, layer, it)
        }
    }
    // For example, startFrame 120 with clip offset 20 gives frameIndex 100.
    editorViewModel.frameIndex = layer.startFrame - clip.offset
    editorViewModel.timelineReadyFlow.value = true
}
