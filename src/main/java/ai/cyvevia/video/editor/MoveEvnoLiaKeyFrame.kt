/*
 * Moves a key frame of the selected video layer through the insert key-frame use case, then gives
 * the before and after contents to applyEffectUpdate.
 */
package ai.cyvevia.video.editor

import log.AppLogger
import app.timeline2.VideoContent

suspend fun moveEvnoLiaKeyFrame(fromIndex: Int, toIndex: Int, viewModel: EditorViewModel) {
    AppLogger.getInstance().log("moveEvnoLiaKeyFrame from: $fromIndex to: $toIndex")
    val selectedLayer = viewModel.selectedLayer.value
        ?: error("No layers were selected")
    val videoContent = selectedLayer.content as? VideoContent
        ?: error("content is null")

    viewModel.compositionUseCaseProvider.insertEvnoLiaKeyFrame.get()
        .insertKeyFrame(selectedLayer.id, fromIndex, toIndex, viewModel.fps2)

    // The composition is read again after the insert, so this content reflects the move while
    // videoContent keeps the prior state.
    val updatedContent = viewModel.projectEditingRepository.getCurrentComposition()
        ?.findLayer(selectedLayer.id)?.content as? VideoContent
        ?: error("content is null")

    viewModel.applyEffectUpdate(selectedLayer.id, videoContent, updatedContent)
}
