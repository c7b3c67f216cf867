/*
 * Changes a keyframe value at the given layer and frame index for the selected layer while holding
 * the project mutex, and when isAdded is set records the video content from before and after as
 * one change.
 */
package ai.cyvevia.video.editor

import app.timeline2.Layer2
import app.timeline2.VideoContent
import kotlinx.coroutines.sync.withLock

class EvnoLiaKeyframeLambda(
    private val model: EditorViewModel,
    private val layerIndex: Int,
    private val frameIndex: Int,
    private val isAdded: Boolean
) {
    suspend operator fun invoke() {
        model.projectMutex.withLock {
            val currentLayer: Layer2 = model.selectedLayer.state.value
                ?: throw IllegalStateException("evnoLiaChangeCurrentKeyFrameValue No layers were selected")
            // Saved original content comes first, so the recorded change starts from the state
            // before editing; a layer without video content ends the call here.
            val videoLayer: VideoContent = model.evnoLiaOriginalContent ?: currentLayer.content as? VideoContent
                ?: return@withLock
            model.evnoLiaUseCases.changeKeyFrameValueProvider.get()
                .changeKeyFrameValue(currentLayer.guid, layerIndex, frameIndex, model.fps2)
            // Without isAdded the saved original content is not cleared.
            if (!isAdded) return@withLock
            model.evnoLiaOriginalContent = null
            // The layer is read again after the change so the record holds the updated content.
            val content = model.selectedLayer.state.value?.content as? VideoContent
            if (content != null) {
                model.recordContentChange(currentLayer.guid, videoLayer, content, false)
            }
        }
    }
}
