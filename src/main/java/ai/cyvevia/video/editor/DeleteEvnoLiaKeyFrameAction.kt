/*
 * Deletes the key frame at the current playback frame from the selected video layer. It passes the
 * content read before and after the deletion to applyEffectUpdate.
 */
package ai.cyvevia.video.editor

import log.AppLogger
import app.timeline2.VideoContent

internal class DeleteEvnoLiaKeyFrameAction(
    private val viewModel: EditorViewModel
) {
    suspend operator fun invoke() {
        // Throws IllegalStateException when nothing is selected, whereas the later checks return
        // quietly.
        val layer = viewModel.selectedLayer.value
            ?: error("deleteEvnoLiaKeyFrame No layers were selected")
        val oldContent = (layer.content as? VideoContent) ?: return
        val frameIndexFlow = viewModel.playback.frameIndexFlow.value.toInt()
        AppLogger.crashlytics().log("deleteEvnoLiaKeyFrame frameIndex: $frameIndexFlow")
        viewModel.compositionUseCaseProvider.evnoLiaDeleteKeyFrameUseCase.get()
            .deleteKeyFrame(
                layer.guid,
                frameIndexFlow,
                viewModel.frameIndex,
                viewModel.fps2,
                false
            )
        // Reads the selected layer again so that newContent reflects the deletion, while
        // oldContent still holds the earlier state.
        val newContent = (viewModel.selectedLayer.value?.content as? VideoContent) ?: return
        viewModel.applyEffectUpdate(
            layer.guid,
            oldContent,
            newContent,
            false
        )
    }
}
