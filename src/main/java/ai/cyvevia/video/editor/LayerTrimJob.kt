/*
 * Trims the selected video layer after a drag from oldPosition to newPosition. It stops early if
 * there is no current composition or selected layer, if the content is not video, or if the
 * position is past the speed-adjusted frame count. Otherwise it picks START or END, turns the
 * frame delta into source time through the speed control, and writes a copied layer back through
 * the repository. When the repository reports a change, it refreshes the entity time and the zoom
 * for layerIndex.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.preset.PresetHelper2
import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import mathutil.MathUtils
import app.timeline2.VideoContent

class LayerTrimJob(
    private val model: EditorViewModel,
    private val oldPosition: Int,
    private val newPosition: Int,
    private val layerIndex: Int
) {
    suspend operator fun invoke() {
        val currentDraft =
            model.projectEditingRepository.currentComposition ?: return
        val selectedAssetForTrack =
            model.selectedLayerState.flow.value ?: return
        val layerEditor =
            model.speedChangeUseCases.layerEditor.get()
        val currentLayer = selectedAssetForTrack
        val oldStartTime = currentLayer.startFrame
        val content = currentLayer.content
        val videoContent = (content as? VideoContent) ?: return
        val speedControl = videoContent.speedControl
        val frameCount = videoContent.frameCount
        val speed = speedControl.currentSpeed()?.floatValue ?: 1f
        // Example: 300 source frames at speed 2 give 150 timeline frames, so a newPosition of 151
        // returns with no change. Speed falls back to 1 when none is set.
        val speedChangedFrameCount = MathUtils.toInt(frameCount / speed)
        if (newPosition > speedChangedFrameCount) return
        val op =
            if (oldPosition != oldStartTime) LayerOpDirection.START else LayerOpDirection.END
        val endFrame = currentLayer.endFrame
        val isBigger =
            if (newPosition > endFrame) 1 else 0
        val startTime = videoContent.start
        val sourceLength = videoContent.sourceLength
        val didChange =
            if (op == LayerOpDirection.START) {
                val mappedDelta =
                    PresetHelper.mapSpeedTime(
                        speedControl,
                        startTime,
                        sourceLength,
                        if (isBigger != 0) {
                            endFrame - newPosition
                        } else {
                            oldPosition - oldStartTime
                        }
                    )
                val newTrack = currentLayer.copy(
                    startFrame = oldPosition,
                    endFrame = newPosition,
                    content = videoContent.trimEnd(mappedDelta)
                )
                layerEditor.repository.updateLayerOrder(currentDraft.guid, newTrack)
            } else {
                val remappedDelta =
                    PresetHelper2.remapTime(
                        speedControl,
                        startTime,
                        sourceLength,
                        endFrame,
                        newPosition
                    )
                val newTrack = currentLayer.copy(
                    endFrame = newPosition,
                    content = videoContent.trimStart(remappedDelta)
                )
                layerEditor.repository.updateLayerOrder(currentDraft.guid, newTrack)
            }
        // The entity time and track zoom are refreshed only when the repository reports that the
        // layer was updated.
        if (didChange) {
            model.updateEntityTime(currentLayer.guid, false)
            model.setTrackZoom(layerIndex)
        }
    }
}
