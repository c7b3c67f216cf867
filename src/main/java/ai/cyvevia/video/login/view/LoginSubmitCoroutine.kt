/*
 * Runs the phone login for DefaultLoginViewModel as a suspend extension, so it must be called from
 * a coroutine. It checks the number, the code and the agreement flag in that order; the first
 * failing check emits its event and returns, so at most one such event is sent per call.
 * SHOW_LOADING is emitted only after all checks pass, then the phone login use case runs and its
 * result is turned into exactly one LoginFailed or LoginUserInfoCompleted event.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.collect.gen.customaction.GenCustomAction
import ai.cyvevia.video.collect.gen.customaction.GenLoginAction
import ai.cyvevia.video.login.uistate.LoginUiStates
import account.AccountError
import account.SuccessState
import app.login.state.LoginFailed
import app.login.state.LoginResultEvents
import app.login.state.LoginUserInfoCompleted
import app.collect.EventReporter
import java.util.regex.Pattern
import ai.video.cyvevia.api.user.data.UserInfoResponse

internal suspend fun DefaultLoginViewModel.submitLoginRequest() {

    val phoneNumber = phoneNumberState.value
    // Accepts 11 digits starting with 1 whose second digit is 3 to 9; 13812345678 passes,
    // 12812345678 and 1381234567 fail.
    if (!Pattern.compile("^1[3456789]\\d{9}$").matcher(phoneNumber).matches()) {
        loginEvents.emit(LoginResultEvents.ERROR_PHONE_NO)
        return
    }

    if (verifyCodeState.value.isEmpty()) {
        loginEvents.emit(LoginResultEvents.ERROR_VERIFY_CODE)
        return
    }

    if (!authEnabled.value) {
        loginEvents.emit(LoginResultEvents.SHOW_LOGIN_PROTOCOL)
        return
    }

    loginEvents.emit(LoginResultEvents.SHOW_LOADING)
    val result = accountUseCases.phoneLoginUseCase.loginWithPhone(
        phoneNumber,
        verifyCodeState.value
    )
    when (result) {
        is AccountError -> {
            val errorMsg = result.failMessage
            val userInfoResponse = result.errorResponse

            // Server codes 10537 and 10536 pick the verify-code and phone-number failure types; a
            // null response or any other code falls back to OTHER.
            when (userInfoResponse?.code) {
                10537 -> loginEvents.emit(LoginFailed(errorMsg, LoginUiStates.Failed.Type.VERIFY_CODE_ERROR))
                10536 -> loginEvents.emit(LoginFailed(errorMsg, LoginUiStates.Failed.Type.PHONE_NUM_INVALID))
                else -> loginEvents.emit(LoginFailed(errorMsg, LoginUiStates.Failed.Type.OTHER))
            }
        }

        is SuccessState<*> -> {
            (result.data as UserInfoResponse?)?.let {
                // A success with user data is reported as a login action carrying the user id
                // before the info is handed on; a success with null data is sent as a failure
                // instead.
                val action = GenLoginAction.Action.LOGIN_SUC
                EventReporter.report(
                    GenCustomAction.CustomActionData("login_action", null, it.userId, action.value),
                    "custom_action"
                )
                loginEvents.emit(LoginUserInfoCompleted(it))
            } ?: loginEvents.emit(LoginFailed("i_登录失败, 服务端异常", LoginUiStates.Failed.Type.OTHER))
        }
    }
}
