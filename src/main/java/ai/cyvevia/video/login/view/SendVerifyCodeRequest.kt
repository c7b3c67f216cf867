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
        // Both scenes send with country code 86; only THIRD_AUTH uses the bind-code call.
        val result: AccountOperationResult = when (viewModel.getScene()) {
            BaseLoginViewModel.Scene.THIRD_AUTH -> viewModel.accountUseCases.presetHelper.sendBindCode(
                phoneNumber = phoneNumber,
                countryNumber = "86"
            )

            BaseLoginViewModel.Scene.DEFAULT -> viewModel.accountUseCases.verifyCodeUseCase.sendVerifyCode(
                phoneNumber = phoneNumber,
                countryNumber = "86",
                verifyType = UserApi.VerifyType.LOGIN
            )
        }
        when (result) {
            is AccountError -> events.emit(CodeFetchFailed(result.failMessage))
            is SuccessState -> events.emit(LoginEffect.VerifyCodeSent)
        }
        // The countdown runs in its own job kept in loginJob, so this call returns without waiting
        // for it.
        viewModel.loginJob = viewModel.viewModelScope.launch {
            ResendCountdown(result = result, viewModel = viewModel).invoke()
        }
    }
}
