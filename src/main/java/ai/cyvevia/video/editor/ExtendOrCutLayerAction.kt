/*
 * Applies a knob-driven trim or move to the selected layer and records it for undo. The knob stays
 * disabled while the shift or move use case runs, and it is re-enabled whether the edit succeeds
 * or fails. After a successful edit, an UpdateLayerRecord is pushed with the layer's state before
 * and after the edit, and both its undo and redo refresh the knob in the same direction.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import app.editor.history2.UpdateLayerRecord
import kotlinx.coroutines.flow.update
import log.AppLogger

class ExtendOrCutLayerAction(
    val editorViewModel: EditorViewModel,
    val position: Int,
    val delta: Int,
    val trackIndex: Int?,
) {
    suspend fun run() {
        val trackPanelUseCases = editorViewModel.trackPanelUseCases
        val projectEditingRepository = editorViewModel.projectEditingRepository
        val isKnobEnabled = editorViewModel.isKnobEnabled
        val composition = projectEditingRepository.getCurrentComposition() ?: return
        val layer = editorViewModel.selectedLayer.value ?: return
        // Direction is END only when position equals the layer's start frame, and then target is
        // position plus delta. For example, startFrame 10, position 10 and delta 5 give END and
        // target 15.
        val direction = if (position != layer.startFrame) LayerOpDirection.START else LayerOpDirection.END
        val extend = delta > layer.frameCount
        var target = position
        if (direction == LayerOpDirection.END) {
            target += delta
        }
        val crashlytics = AppLogger.crashlytics()
        val str = "extendOrCutLayerByKnob " + layer.guid + " " + layer.type + " " + direction + " " + extend + " " + target
        crashlytics.log(str)
        isKnobEnabled.update { false }
        // A delta larger than frameCount moves the whole clip instead of shifting one edge. With
        // frameCount 50, a delta of 60 calls moveClip and a delta of 40 calls shiftLayer.
        val success = if (!extend) {
            trackPanelUseCases.shiftLayer.get()
                .shiftLayer(composition.guid, layer.guid, target, direction, editorViewModel.getCurrentFrame())
        } else {
            trackPanelUseCases.moveClip.get()
                .moveClip(composition.guid, layer.guid, target, editorViewModel.getCurrentFrame())
        }
        if (!success) {
            isKnobEnabled.update { true }
            return
        }
        // When trackIndex is set, its track is selected once the edit succeeds.
        trackIndex?.let { editorViewModel.trackListManager.selectTrack(it) }
        editorViewModel.onLayerTrimmed(layer.guid, direction)
        isKnobEnabled.update { true }
        // The layer is read again from the composition after the edit, so the history record holds
        // its new state rather than the one captured at the start.
        val newComposition = projectEditingRepository.getCurrentComposition() ?: return
        val newLayer = newComposition.findLayer(layer.guid) ?: return
        editorViewModel.historyManager.pushRecord(
            UpdateLayerRecord(composition.guid, layer, newLayer),
            { editorViewModel.refreshLayerKnob(direction) },
            { editorViewModel.refreshLayerKnob(direction) },
        )
    }
}
