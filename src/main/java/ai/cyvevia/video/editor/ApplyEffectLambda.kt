/*
 * Creates an empty effect layer on the target track, sized to the Unity player's current width and
 * height, then selects it and adds it to the open root composition. Nothing happens if creation
 * fails or no composition is open.
 */
package ai.cyvevia.video.editor

class ApplyEffectLambda(
    val viewModel: EditorViewModel,
) {
    suspend operator fun invoke() {
        val targetTrackIndex = viewModel.trackPanel.state.targetTrackIndex.value
        val newEffectWithComp = viewModel.emptyObjectUseCases.get().createEffect.create(
            targetTrackIndex,
            viewModel.playerContainer.unityPlayer.width,
            viewModel.playerContainer.unityPlayer.height,
        ) ?: return
        val rootComposition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        val index = viewModel.trackUseCases
            .clipIndexFinder()
            .findIndex(rootComposition.guid, newEffectWithComp.guid)
        // findIndex returns -1 when the new guid is not found under the root; track selection is
        // then skipped, but layer selection and insertion still run.
        if (-1 != index) {
            viewModel.updateTrackSelection(rootComposition.guid, false, newEffectWithComp.guid, index, true)
        }
        viewModel.selectLayer(newEffectWithComp.guid)
        viewModel.addLayerToComposition(rootComposition, newEffectWithComp, true)
    }
}

/** The track panel as ApplyEffectLambda reads it: its target frame (trackPanel.state.targetTrackIndex) is the playhead. */
class TrackPanelRef(val state: State) {
    class State(val targetTrackIndex: kotlinx.coroutines.flow.StateFlow<Int>)
}
