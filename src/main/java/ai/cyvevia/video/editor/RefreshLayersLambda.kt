/*
 * Prepares the speed panel for one clip. It caches the current layer, optionally applies the
 * pending layer edit, disables the entities of all other enabled layers, and in mode 1 updates the
 * clip's entity time. The speed-change use case is reused from effectState if set, otherwise
 * fetched, and is stored back there. The panel flow then shows the mode.
 */
package ai.cyvevia.video.editor

import app.timeline2.CompositionLayer

class RefreshLayersLambda(
    private val viewModel: EditorViewModel,
    private val withRefresh: Boolean,
    private val clipName: String,
    private val mode: Int,
    private val compositionState: CompositionLayer,
) {
    suspend operator fun invoke() {
        viewModel.currentLayer?.let { viewModel.cachedLayer = it }
        if (withRefresh) {
            viewModel.applyLayerEdit()
        }
        val speedChangeUseCase = viewModel.effectState ?: viewModel.getSpeedChangeUseCases().speedChangeUseCase.get()
        val ids = listOf(clipName)
        val composition =
            viewModel.projectEditingRepository.currentComposition() ?: throw IllegalArgumentException("currentComposition is null")
        // Every enabled layer except the edited clip gets disabled.
        val inactiveLayers = composition.layers?.flatMap { it.getLayerList() }
            ?.filter { it.enabled && !ids.contains(it.guid) }
            ?.map { it.guid } ?: emptyList()
        speedChangeUseCase.pendingEntityIds.addAll(inactiveLayers)
        // The disable call maps the whole pending set, including ids added before this call. With
        // no new inactive layers it is skipped.
        if (inactiveLayers.isNotEmpty()) {
            speedChangeUseCase.unityAeController.unityAeEngine.getEntityController()
                .updateEntitiesEnable(speedChangeUseCase.pendingEntityIds.map { it to false })
            speedChangeUseCase.unityAeController.removeWaiterAfterDelay("UpdateEntity", 100L)
        }
        if (mode == 1) {
            val u = viewModel.getSpeedChangeUseCases().entityTimeUseCase.get()
            viewModel.pendingPresetState = u
            u.updateEntityTime(compositionState.guid, clipName, viewModel.fps2)
        }
        viewModel.effectState = speedChangeUseCase
        viewModel.speedPanelFlow.value = SpeedPanelShownUiState(mode)
    }
}
