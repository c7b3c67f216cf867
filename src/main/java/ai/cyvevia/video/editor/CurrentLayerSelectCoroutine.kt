/*
 * Forwards an added dynamic material record to layerAction with the fixed target id, the
 * destination layer guid and the source layer guid, which is null when the record has no source
 * layer.
 */
package ai.cyvevia.video.editor

import app.editor.history2.AddDynamicMaterialRecord

internal class CurrentLayerSelectCoroutine(
    private val viewModel: EditorViewModel,
    private val targetId: String
) : suspend (AddDynamicMaterialRecord) -> Unit {

    override suspend fun invoke(event: AddDynamicMaterialRecord) {
        viewModel.layerAction(
            targetId, event.toLayer.guid, event.fromLayer?.guid
        )
    }
}
