/*
 * For each effects-changed event, collects its effects' guids in their original order and passes
 * that list to the view model's layerIdsCallback.
 */
package ai.cyvevia.video.editor

import events.LayerEffectsChanged
import kotlinx.coroutines.flow.FlowCollector

class LayerIdCollector(private val viewModel: EditorViewModel) : FlowCollector<LayerEffectsChanged> {
    override suspend fun emit(update: LayerEffectsChanged) {
        val callback = viewModel.layerIdsCallback
        val ids = update.effects.map { it.guid }
        callback.invoke(ids)
    }
}
