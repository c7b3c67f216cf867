/*
 * Emits the captured enabled flag on the view model's eventFlow when run as a coroutine block.
 */
package ai.cyvevia.video.editor.interpolation

import kotlinx.coroutines.CoroutineScope

internal class EmitBooleanLambda(
    private val viewModel: InterpolationViewModel,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventFlow.emit(enabled)
    }
}
