/*
 * Counts down the resend timer after a successful code request, one state per second, then returns
 * to idle and clears the job.
 */
package ai.cyvevia.video.login.view

import account.SuccessState
import ai.cyvevia.video.login.model.AccountOperationResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import app.login.state.CountdownCodeState
import app.login.state.IdleCodeState

class ResendCountdown(
    private val result: AccountOperationResult<*>,
    private val viewModel: BaseLoginViewModel
) {
    suspend operator fun invoke() {
        if (result is SuccessState<*>) {
            // second runs 0..59, so the state shows 60 down to 1, never 0.
            repeat(60) { second ->
                viewModel.uiState.update { CountdownCodeState(60 - second) }
                delay(1000)
            }
            viewModel.uiState.update { IdleCodeState }
        }
        viewModel.loginJob = null
    }
}
