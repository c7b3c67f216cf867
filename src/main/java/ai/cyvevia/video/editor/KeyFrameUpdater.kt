/*
 * Pushes a clip-change record for the selected layer in the current composition, using a clip
 * resolved from the composition id, clip id and fps. It returns without pushing if the
 * composition, selected layer or resolved clip is missing.
 */
package ai.cyvevia.video.editor

import event.ClipChangeRecord
import mapper.toClip

internal class KeyFrameUpdater(
    private val viewModel: EditorViewModel,
) {
    suspend fun run() {
        val currentComposition = viewModel.projectState.currentComposition() ?: return
        val currentContent = viewModel.selectedLayer.value?.let { layerModel ->
            layerModel.toClip()
        } ?: return
        val clipResolverFactory = viewModel.editorState.resolveClipUseCaseProvider.get()
        val clipResolver = clipResolverFactory.resolveClip(
            currentComposition.id,
            currentContent.id,
            viewModel.fps
        ) ?: return
        viewModel.effectService.pushRecord(
            ClipChangeRecord(
                currentComposition.id,
                currentContent.id,
                currentContent.offset?.value ?: 0,
                clipResolver,
            )
        )
    }
}
