/*
 * When called, this undoes one step in the view model's history manager.
 */
package ai.cyvevia.video.editor.cutout

class CutoutLoadLambda(
    private val viewModel: CutoutViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.historyManager.undo()
    }
}
