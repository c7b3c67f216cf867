/*
 * Pushes a layer-flag record's enabled value to the 3D entity with the layer's guid.
 */
package ai.cyvevia.video.editor

import app.editor.history2.SetLayerFlagRecord
import app.timeline2.Layer2

internal suspend fun EntityUpdateJob(
    editorViewModel: EditorViewModel,
    layer: Layer2,
    update: SetLayerFlagRecord
) {
    editorViewModel.entityController.updateEntity3d(layer.guid, update.enabled)
}
