/*
 * For each collected layer update record, this runs the view model's layer operation handler with
 * that layer's guid and the fixed direction.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import app.editor.history2.UpdateLayerRecord

class LayerOpDirectionCollector(
    private val viewModel: EditorViewModel,
    private val direction: LayerOpDirection,
) {

    suspend fun collect(collected: UpdateLayerRecord) {
        viewModel.layerOpHandler.invoke(
            collected.layer.guid,
            direction,
        )
    }
}
