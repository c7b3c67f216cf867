package ai.cyvevia.video.editor

import kotlin.math.abs

suspend fun frameIndexCoroutine(editorViewModel: EditorViewModel, frameIndex: Int) {
    // A negative index, e.g. -5, stores 5 here but skips setTrackZoom below.
    editorViewModel.playbackController.totalFrames = abs(frameIndex)
    // The time readout shows the project's length from durationState, set otherwise only as the project loads.
    editorViewModel.durationState.value = abs(frameIndex)
    val composition = editorViewModel.projectEditingRepository.getCurrentComposition() ?: return
    editorViewModel.updateEntityTime(composition.guid, true)
    if (frameIndex >= 0 && editorViewModel.playProgress.value > frameIndex) {
        editorViewModel.playbackController.setFrame(frameIndex)
    }
    // Resolution is written only with no unsaved changes.
    if (!editorViewModel.hasUnsavedChanges()) {
        editorViewModel.projectManageRepository.updateProjectResolution(editorViewModel.projectId, frameIndex)
    }
}
