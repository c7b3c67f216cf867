/*
 * When run in a coroutine scope, this hands a new CutoutLoadLambda, which undoes one history step,
 * to the view model's textUseCase.awaitOrStart.
 */
package ai.cyvevia.video.editor.cutout

import kotlinx.coroutines.CoroutineScope

class CutoutCollectLauncher(
    private val viewModel: CutoutViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loadFunction = CutoutLoadLambda(viewModel)
        viewModel.textUseCase.awaitOrStart(loadFunction)
    }
}
