/*
 * Whenever a TrackUiState arrives, whose value is ignored, re-caches the current layer's
 * composition, and does nothing while no current layer exists.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

class ActiveLayerCollector(var model: EditorViewModel) : FlowCollector<TrackUiState> {
    override suspend fun emit(value: TrackUiState) {
        val tempLayer = model.projectEditingRepository.getCurrentLayer() ?: return
        model.beginCompositionEdit()
        model.compositionCache.updateComposition(tempLayer)
        model.cacheCompositionTree(tempLayer)
    }
}
