/*
 * Runs a Huawei third-party login for the login screen and reports each step as events on the view
 * model's loginEvents, calling the account login use case between the loading event and the
 * outcome event.
 */
package ai.cyvevia.video.login

import account.AccountError
import account.SuccessState
import ai.cyvevia.video.login.uistate.ThirdAuthLoginUiStates
import ai.cyvevia.video.user.model.LoginType
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.login.state.ThirdAuthCompleted
import app.login.state.ThirdAuthFailed
import app.login.state.TipsBubbleState

class ThirdAuthLoginEmitter(
    private val viewModel: ThirdAuthLoginViewModel,
    private val fragmentManager: FragmentManager,
    private val context: Context
) {
    suspend fun emitLogin() {
        val loginEvents = viewModel.loginEvents
        // When loadingFlow is false no login runs: only TipsBubbleState.Start is sent before
        // returning.
        if (!viewModel.loadingFlow.value) {
            loginEvents.send(TipsBubbleState.Start)
            return
        }
        loginEvents.send(TipsBubbleState.Loading)
        val result = viewModel.accountUseCases.accountLoginUseCase.login(
            fragmentManager,
            context,
            LoginType.HUAWEI
        )
        // A SuccessState becomes a completed HUAWEI channel event and an AccountError becomes a
        // failure event carrying its message; any other result type throws.
        when (result) {
            is SuccessState<*> -> loginEvents.send(
                ThirdAuthCompleted(
                    ThirdAuthLoginUiStates.Completed.Channel.HUAWEI
                )
            )
            is AccountError -> loginEvents.send(
                ThirdAuthFailed(
                    result.failMessage
                )
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
