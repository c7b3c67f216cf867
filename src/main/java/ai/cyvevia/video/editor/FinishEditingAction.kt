package ai.cyvevia.video.editor

/** Turns the view model's history flag off while the history manager runs, turns it
 *  back on, refreshes the view model and hands the current composition, if any, to
 *  the composition cache. */
class FinishEditingAction(private val viewModel: EditorViewModel) {
    suspend fun run() {
        // The flag is false for the whole of execute(). If execute() throws, the flag stays false
        // because the re-enable loop is never reached.
        val flow = viewModel.historyEnabled
        while (true) {
            val current = flow.value
            if (flow.compareAndSet(current, false)) break
        }
        val historyManager = viewModel.historyManager
        historyManager.execute()
        while (true) {
            val current = flow.value
            if (flow.compareAndSet(current, true)) break
        }
        viewModel.refresh()
        // The composition is read after refresh(). A null composition leaves the cache untouched.
        val composition = viewModel.projectEditingRepository.currentComposition()
        if (composition != null) {
            viewModel.compositionCache.update(composition)
        }
    }
}
