/*
 * Replays a vector color record by updating the entity parameter of its composition and layer,
 * with false as the flag.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateVectorColorRecord

class SetSelectedItemLambda(
    private val viewModel: EditorViewModel,
) : suspend (UpdateVectorColorRecord) -> Unit {

    override suspend fun invoke(item: UpdateVectorColorRecord) {
        viewModel.updateEntityParameter(item.compositionId, item.layerGuid, false)
    }
}
