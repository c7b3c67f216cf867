/*
 * Deletes the layer that an add-layer history record holds, by its guid.
 */
package ai.cyvevia.video.editor

import app.editor.history2.AddLayerRecord

internal suspend fun SelectedItemLambda(it: AddLayerRecord, this_: EditorViewModel) {
        val entityId = it.layer.guid
        this_.deleteEntityById(entityId)
}
