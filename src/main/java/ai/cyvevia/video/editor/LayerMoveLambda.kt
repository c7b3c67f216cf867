/*
 * Suspend callback that, given an UpdateLayerRecord, asks the view model to move that record's
 * layer in the captured direction.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import app.editor.history2.UpdateLayerRecord

internal class LayerMoveLambda(
    private val model: EditorViewModel,
    private val direction: LayerOpDirection
) : suspend (UpdateLayerRecord) -> Unit {
     override suspend operator fun invoke(it: UpdateLayerRecord) {
        model.onLayerMove(it.layer.guid, direction)
    }
}
