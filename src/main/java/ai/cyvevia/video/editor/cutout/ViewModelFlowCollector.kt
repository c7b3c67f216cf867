/*
 * Suspends while collecting brushState and re-enqueues the current frame on every emission.
 */
package ai.cyvevia.video.editor.cutout

class ViewModelFlowCollector(private val viewModel: CutoutViewModel) {

    suspend fun run() {
        viewModel.brushState.collect(
            collector = ViewModelRefreshCollector(viewModel)
        )
    }
}
