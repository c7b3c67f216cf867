/*
 * Runs one undo with loadingFlow set to false during it and true after, then begins composition
 * editing and pushes the current composition, if there is one, to projectUpdater.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update

suspend fun openInstrument(viewModel: EditorViewModel) {


    val stateFlow = viewModel.loadingFlow

    fun showInstruments() = stateFlow.update { false }

    suspend fun historyDel() = viewModel.history.undo()

    fun historyFinish() {
        stateFlow.update { true }
    }

    fun checkEdit() {
        viewModel.projectEditingRepository.currentComposition?.run { viewModel.projectUpdater.updateProject2(this) }
    }

    showInstruments()
    historyDel()
    historyFinish()
    viewModel.beginCompositionEdit()

    checkEdit()


}
