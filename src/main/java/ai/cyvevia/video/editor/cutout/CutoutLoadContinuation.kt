/*
 * Resumes by calling the view model's trackForward with 0 and null.
 */
package ai.cyvevia.video.editor.cutout

class CutoutLoadContinuation(private val viewModel: CutoutViewModel) {
    suspend fun resume() {
        viewModel.trackForward(0, null)
    }
}
