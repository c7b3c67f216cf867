/*
 * Sets the opacity of the active layer in the current composition to fromIndex through the opacity
 * use case. It then applies an AudioVolumeRecord carrying toIndex and fromIndex through the effect
 * service. A missing composition or active layer returns before either step.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.panel.usecase.SetLayerOpacityUseCase
import app.editor.history2.AudioVolumeRecord

internal class TrackMoveCoroutine(
    private val fromIndex: Int,
    private val toIndex: Int,
    private val viewModel: EditorViewModel,
) {
    suspend fun run() {
        val composition = viewModel.projectEditingRepository.currentComposition ?: return
        val layerId = viewModel.activeAssetIdFlow.value ?: return
        val useCase: SetLayerOpacityUseCase = viewModel.editorState.setLayerOpacityUseCase.get()
        useCase.setLayerOpacity(
            projectGuid = composition.compositionId,
            layerGuid = layerId,
            opacity = fromIndex
        )
        viewModel.effectService.applyRecord(
            AudioVolumeRecord(composition.compositionId, layerId, toIndex, fromIndex)
        )
    }
}
