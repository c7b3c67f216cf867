/*
 * Adds a keyframe at the playhead by applying a preset map whose single entry maps the current
 * frame to false.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope
import log.AppLogger

suspend fun CoroutineScope.evnoLiaKeyFrameCoroutine(editorViewModel: EditorViewModel) {
    val frameIndex = editorViewModel.uiState.frameIndexFlow.value
    AppLogger.getLogger().log("addEvnoLiaKeyFrame frameIndex: $frameIndex")
    editorViewModel.applyPresetToLayer(mapOf(Pair(frameIndex, false)))
}
