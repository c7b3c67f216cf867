/*
 * Sets the selected layer's blur degree in the current composition to the chosen type, refreshes
 * that layer, and pushes a history record carrying the old degree and type.value. It does nothing
 * when there is no composition or selected layer.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import app.editor.history2.UpdateLayerBlurRecord

class BlurDegreeLambda(
    private val viewModel: EditorViewModel,
    private val type: BlurDegreeUiType
) {

    suspend operator fun invoke() {
        val composition = viewModel.getCurrentCompositionAsync() ?: return
        val oldLayer = viewModel.selectedLayerFlow.value ?: return
        // Read before setBlurDegree runs, so the history record keeps the degree from before the
        // change.
        val oldDegree = oldLayer.blur.blurValue.currentValue()
        viewModel.blurUseCases.get().variant.setBlurDegree(composition.guid, oldLayer.guid, type)
        viewModel.updateEntityParameter(
            composition.guid,
            oldLayer.guid,
            false
        )
        //记录改变blurdegree
        viewModel.historyManager.pushRecordWithLambdas(
            UpdateLayerBlurRecord(
                composition.guid,
                oldLayer.guid,
                oldDegree,
                type.value
            ),
            { viewModel.updateEntityParameter(it.compositionId, it.layerGuid, false) },
            { SelectedItemCollector(viewModel)(it) }
        )
    }

}
