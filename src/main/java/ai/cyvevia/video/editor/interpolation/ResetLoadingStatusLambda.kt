/*
 * Sets the view model's frameListState to LoadingStatusFailed when run. InterpolateFramesLambda
 * runs it on the main dispatcher after publishing marks.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.editor.LoadingStatusFailed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class ResetLoadingStatusLambda(private val viewModel: InterpolationViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.frameListState.update { LoadingStatusFailed }
    }
}
