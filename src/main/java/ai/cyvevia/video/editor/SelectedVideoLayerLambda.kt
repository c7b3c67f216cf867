package ai.cyvevia.video.editor

import app.timeline2.Layer2 as ProjectRecord
import app.timeline2.VideoContent

suspend fun selectedVideoLayerLambda(
    viewModel: EditorViewModel,
    layer: ProjectRecord,
    videoContent: VideoContent,
) {
    val inserter = viewModel.compositionUseCaseProvider.remapKeyFrameInserter.get()
    val currentFrame = viewModel.uiState.playback.value
    val fps = viewModel.fps2
    // An effect update is applied only when keyframes were inserted, pairing the passed-in content
    // with the selected layer's current video content.
    val inserted = inserter.addRemapKeyFrames(layer, currentFrame, fps)
    if (inserted) {
        val value = viewModel.selectedLayerFlow.value
        val videoContent2 = value?.content as? VideoContent
        if (videoContent2 != null) {
            viewModel.applyEffectUpdate(layer.guid, videoContent, videoContent2)
        }
    }
}
