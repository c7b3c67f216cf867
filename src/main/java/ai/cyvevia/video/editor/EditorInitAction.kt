/*
 * Adds remap keyframes to the layer at the player's current frame using fps2. If a layer is
 * selected, it then pushes an UpdateLayerRecord for the project onto history, with an event
 * collector and a follow-up.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerRecord
import app.timeline2.CompositionLayer
import app.timeline2.Layer2

class EditorInitAction(
    private val viewModel: EditorViewModel,
    private val layer: Layer2,
    private val project: CompositionLayer
) {
    suspend operator fun invoke() {
        viewModel.compositionUseCaseProvider.remapKeyFramesUseCase.get().addRemapKeyFrames(
            layer,
            viewModel.player.currentFrame.value,
            viewModel.fps2
        )
        val stagedImageRef = viewModel.selectedLayer.value
        // With no selected layer, only the keyframes are added and history is left unchanged.
        if (stagedImageRef != null) {
            viewModel.getHistory().pushRecordWithLambdas(
                UpdateLayerRecord(project.guid, layer, stagedImageRef),
                ProjectEventCollector(null, viewModel),
                PushRecordFollowUp(null, viewModel)
            )
        }
    }
}
