/*
 * Forwards each LayerRemoved event to the view model's layerRemovedCallback, passing only the
 * removed layer's guid.
 */
package ai.cyvevia.video.editor

import events.LayerRemoved
import kotlinx.coroutines.flow.FlowCollector

class ItemEventForwarder(private val viewModel: EditorViewModel) : FlowCollector<LayerRemoved> {
    override suspend fun emit(update: LayerRemoved) {
        val guid = update.layer.guid
        val callback = viewModel.layerRemovedCallback
        callback.invoke(guid)
    }
}
