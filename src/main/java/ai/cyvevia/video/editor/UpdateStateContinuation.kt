/*
 * Builds a history record that swaps the selected layer's video and stores it in the video triple
 * flow. The call needs the current composition, a selected layer whose content is VideoContent,
 * and a non-null second slot in the triple; if any is missing it returns with no change.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerVideoRecord
import app.editor.history.util.withHistoryCallbacks
import kotlinx.coroutines.flow.update
import app.timeline2.VideoContent

internal suspend fun EditorViewModel.updateState() {
    val composition = projectEditingRepository.getCurrentComposition() ?: return
    val videoTrackHolder = selectedLayer.value ?: return
    val leftVideo = videoTrackHolder.content as? VideoContent ?: return
    val videoTriple = _videoTripleFlow.value
    val rightVideo = videoTriple.second ?: return
    // The update sets first to true and third to the record. Video is the triple's second value
    // and updatedVideo is the layer's current content. Undo and redo both call
    // updateEntityParameter with the same composition and layer guid.
    _videoTripleFlow.update {
        videoTriple.copy(
            first = true,
            third = withHistoryCallbacks(
                UpdateLayerVideoRecord(
                    composition.guid,
                    videoTrackHolder.guid,
                    video = rightVideo,
                    updatedVideo = leftVideo,
                    isUpdateCurve = true,
                    isSetDefault = false,
                ),
                { updateEntityParameter(it.compositionId, it.layerGuid, true) },
                { updateEntityParameter(it.compositionId, it.layerGuid, true) },
            ),
        )
    }
}
