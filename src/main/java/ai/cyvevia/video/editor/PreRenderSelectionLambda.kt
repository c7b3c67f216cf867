/*
 * Pre-renders the selected layer when it is an unlocked composition in the open root composition.
 * Each lookup stops silently on a missing value or a layer that is not a composition.
 */
package ai.cyvevia.video.editor

import app.timeline2.CompositionLayer
import log.AppLogger

class PreRenderSelectionLambda(
    val viewModel: EditorViewModel,
) {
    suspend operator fun invoke() {
        val localProjectRepository = viewModel.projectEditingRepository
        AppLogger.getInstance().log("tryPreRenderCurrentSelectComposition")
        val currentSelectLayer = viewModel.currentLayer ?: return
        val compositionGuid = currentSelectLayer.guid ?: return
        val rootComposition = localProjectRepository.getCurrentComposition() ?: return
        val currentSelectComposition = rootComposition.findLayer(compositionGuid) as? CompositionLayer ?: return
        val isLocked = currentSelectComposition.isLocked
        if (isLocked) return
        val needPreRender = currentSelectComposition.needPreRender
        // The flag is written only while it is still false, so an already marked composition is
        // pre-rendered again without a repository update.
        if (!needPreRender) {
            localProjectRepository.updatePreRender(currentSelectComposition.guid, true)
        }
        viewModel.preRenderComposition(currentSelectComposition)
    }
}
