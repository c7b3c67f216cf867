package ai.cyvevia.video.editor

import app.timeline2.Layer2
import app.timeline2.VideoContent

suspend fun selectedVideoLayerLambda(
    viewModel: EditorViewModel,
    layer: Layer2,
    videoContent: VideoContent,
) {
    val inserter = viewModel.compositionUseCaseProvider.remapKeyFrameInserter.get()
    val currentFrame = viewModel.playProgress.value
    val fps = viewModel.fps2
    // An effect update is applied only when keyframes were inserted, pairing the passed-in content
    // with the layer's video content as the project now holds it.
    val inserted = inserter.addRemapKeyFrames(layer, currentFrame, fps)
    if (inserted) {
        val value = viewModel.findLayerById(layer.guid)
        val videoContent2 = value?.content as? VideoContent
        if (videoContent2 != null) {
            viewModel.applyEffectUpdate(layer.guid, videoContent, videoContent2)
        }
    }
}
