/*
 * Applies a layer-flag history record to one clip's 3D entity, passing the inverse of the record's
 * enabled flag.
 */
package ai.cyvevia.video.editor

import app.editor.history2.SetLayerFlagRecord
import app.timeline2.Layer2

class EntityVisibilityLambda(private val viewModel: EditorViewModel, private val clip: Layer2) : suspend (SetLayerFlagRecord) -> Unit {
    override suspend fun invoke(record: SetLayerFlagRecord) {
        viewModel.entityController.updateEntity3d(clip.guid, !record.enabled)
    }
}
