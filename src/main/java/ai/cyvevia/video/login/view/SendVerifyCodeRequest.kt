/*
 * Sends a verification code for the current scene, reports the outcome as an event, then launches
 * the resend countdown as the view model's login job.
 */
package ai.cyvevia.video.login.view

import account.AccountError
import account.SuccessState
import ai.cyvevia.video.login.model.AccountOperationResult
import ai.video.cyvevia.api.user.UserApi
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.login.state.CodeFetchFailed
import app.login.state.LoginEffect

class SendVerifyCodeRequest(
    private val viewModel: BaseLoginViewModel,
    private val phoneNumber: String
) {
    suspend operator fun invoke(){
        val events = viewModel.events
        // Both scenes send with country code 86; only BIND uses the bind-code call.
        val result = when (viewModel.scene) {
            BaseLoginViewModel.Scene.BIND -> viewModel.accountUseCases.presetHelper.sendBindCode(
                phoneNumber = phoneNumber,
                areaCode = "86"
            )

            BaseLoginViewModel.Scene.LOGIN -> viewModel.accountUseCases.verifyCodeUseCase.sendVerifyCode(
                phoneNum = phoneNumber,
                cc = "86",
                type = UserApi.VerifyType.LOGIN
            )
        } as AccountOperationResult<*>
        // Results that are neither an error nor a success emit nothing but still start the
        // countdown, which then only clears the job.
        when (result) {
            is AccountError -> events.emit(CodeFetchFailed(result.failMessage))
            is SuccessState<*> -> events.emit(LoginEffect.VerifyCodeSent)
            else -> {}
        }
        // The countdown is launched in viewModelScope, not awaited, so this call returns once the
        // event is emitted; ResendCountdown later sets loginJob back to null.
        viewModel.loginJob = viewModel.viewModelScope.launch {
            ResendCountdown(result = result, viewModel = viewModel).invoke()
        }
    }
}
