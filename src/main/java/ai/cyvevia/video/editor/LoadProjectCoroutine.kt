/*
 * Refreshes the layer named by an update vector color record within that record's composition,
 * passing false as the third refresh argument.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateVectorColorRecord

internal class LoadProjectCoroutine(
    private val viewModel: EditorViewModel
) : suspend (UpdateVectorColorRecord) -> Unit {

    override suspend fun invoke(event: UpdateVectorColorRecord) {
        viewModel.refreshLayer(event.compositionId, event.layerGuid, false)
    }
}
