/*
 * Pushes the result of fetchSharedProject into the view model's moreLoadState flow.
 */
package ai.cyvevia.video.editor.preset

class PresetPanelStateEmitter(private val viewModel: PresetPanelViewModel) {
    suspend fun emitState() {
        viewModel.moreLoadState.emit(viewModel.fetchPresetPanelMore.fetchSharedProject())
    }
}
