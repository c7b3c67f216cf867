/*
 * Loads the current composition under the given name, replaces the picker state, sets the track
 * zoom from index, and may then launch a composition job for the clip.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update
import picker.PickerState
import app.timeline2.CompositionLayer

suspend fun EditorViewModel.editorStateUpdateLambda(
    index: Int,
    clip: CompositionLayer,
    name: String,
    newState: PickerState,
) {
    projectEditingRepository.currentComposition()?.let { comp ->
        loadCompositionAsync(comp.guid, name)
    }

    _pickerState.update {
        newState
    }

    setTrackZoom(index)

    val hasCache = compositionCache.W(clip)
    // A locked clip renders if it has no prerendered video or W(clip) is true; a locked clip with
    // prerendered video and W false is skipped.
    val shouldRender = clip.isLocked && (!clip.hasPrerenderedVideo() || hasCache)
    // Null layers count as empty, so no job is launched.
    if (shouldRender && clip.layers?.isNotEmpty() == true) {
        launchCompositionJob(clip)
    }
}
