/*
 * Suspend function object, launched as a coroutine block, that sets the view model's login state
 * flow back to null.
 */
package ai.cyvevia.video.login.view

import kotlinx.coroutines.CoroutineScope

/**
 * Resets the view model's login state.
 */
class ClearLoginStateLambda(private val viewModel: DefaultLoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.stateFlow.value = null
    }
}
