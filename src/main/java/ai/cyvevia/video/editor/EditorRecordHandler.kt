/*
 * Turns a history record into view-model updates, picking the branch from the recordKind fixed at
 * construction rather than from the record's runtime type. Each branch casts the record to the
 * type it expects, so a kind paired with the wrong record fails at the cast. Kind 0, kind 1, kind
 * 2 and any other value refresh layer parameters. Kinds 3, 4 and 5 first clear the active asset or
 * the pending state, then delete entities or report a deleted layer.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UnbindLayerRecord
import app.editor.history2.UpdateLayerVideoRecord
import app.editor.history2.UpdateTextColorRecord
import app.editor.history2.UpdateTransformRecord
import kotlinx.coroutines.flow.update
import app.timeline2.TextContent

class EditorRecordHandler(
    private val viewModel: EditorViewModel,
    private val recordKind: Int
) : Function1<Any, Unit> {
    override fun invoke(record: Any) {
        when (recordKind) {
            0 -> {
                // When the current layer holds text, effectKeyFlow is replaced with that text's
                // resourceId flagged true before the parameter refresh; any other content leaves
                // the flow untouched.
                val textColor = record as UpdateTextColorRecord
                (viewModel.currentLayer?.content as? TextContent)?.let { textContent ->
                    val flow = viewModel.effectKeyFlow
                    flow.update { SelectedPackageInfo(textContent.resourceId, true) }
                }
                viewModel.updateEntityParameter(textColor.compositionId, textColor.layerGuid, false)
            }
            1 -> {
                val unbind = record as UnbindLayerRecord
                // Every guid in the record gets its own refresh, so an empty list refreshes
                // nothing.
                val iterator = unbind.guids.iterator()
                while (iterator.hasNext()) {
                    viewModel.updateEntityParameter(unbind.compositionId, iterator.next(), false)
                }
            }
            2 -> {
                val layerVideo = record as UpdateLayerVideoRecord
                viewModel.updateEntityParameter(layerVideo.compositionId, layerVideo.layerGuid, false)
                // setProcessing runs only for curve updates while previewActiveFlow is true;
                // otherwise the refresh alone applies.
                if (layerVideo.isUpdateCurve && viewModel.previewActiveFlow.value) {
                    viewModel.setProcessing()
                }
            }
            3 -> {
                val assetId = record as String
                viewModel.setActiveAssetId(null)
                viewModel.deleteEntityById(assetId)
            }
            4 -> {
                // The cast checks only that the record is a List, not the type of its elements.
                val ids = record as List<String>
                viewModel.resetPendingState()
                for (id in ids) {
                    viewModel.deleteEntityById(id)
                }
            }
            5 -> {
                val deletedLayerId = record as String
                viewModel.resetPendingState()
                viewModel.onLayerDeleted(deletedLayerId)
            }
            else -> {
                val transform = record as UpdateTransformRecord
                viewModel.updateEntityParameter(transform.compositionId, transform.layerGuid, false)
                // Unlike kind 2, the curve case here is gated on pendingSelectionFlow being
                // non-null rather than on the preview flag.
                if (transform.isUpdateCurve && viewModel.pendingSelectionFlow.value != null) {
                    viewModel.setProcessing()
                }
            }
        }
    }
}
