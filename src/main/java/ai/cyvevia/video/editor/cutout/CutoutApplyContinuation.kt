/*
 * Resumes by asking the view model to apply a null result.
 */
package ai.cyvevia.video.editor.cutout

class CutoutApplyContinuation(private val viewModel: CutoutViewModel) {
    suspend fun resume() {
        viewModel.applyResult(null)
    }
}
