/*
 * Resumes by committing the view model's cutout through the companion function.
 */
package ai.cyvevia.video.editor.cutout

class CutoutInfoContinuation(private val viewModel: CutoutViewModel) {
    suspend fun resume() {
        CutoutViewModel.commitCutout(viewModel)
    }
}
