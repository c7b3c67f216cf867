/*
 * Validates the phone number and verify code held in UserBindingViewModel, submits them through
 * presetHelper.bindPhoneNumber, and reports each outcome by writing a state into
 * viewModel.uiState2. The checks run in order: an invalid phone stops before the code is read, an
 * empty code stops before submission, and Submitting is written only once both pass.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.login.uistate.BindUiStates
import account.AccountError
import account.SuccessState
import app.login.state.BindFailed
import loginstate.BindValidation
import app.login.state.UserInfoCompleted
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import ai.video.cyvevia.api.user.data.UserInfoResponse

suspend fun CoroutineScope.bindPhoneCoroutine(viewModel: UserBindingViewModel) {
    val uiState2 = viewModel.uiState2
    val verifyCodeState = viewModel.verifyCodeState
    val phone = viewModel.phoneNumberState.value

    // 11-digit mobile number starting with 13x-19x
    val pattern =
        Pattern.compile("^1[3456789]\\d{9}$")
    val matcher = pattern.matcher(phone)
    if (!matcher.matches()) {
        uiState2.value = BindValidation.Invalid
        return
    }
    val verifyCode = verifyCodeState.value
    // Only emptiness is checked, so any non-empty code is submitted as it is.
    if (verifyCode.isEmpty()) {
        uiState2.value = BindValidation.Empty
        return
    }
    uiState2.value = BindValidation.Submitting
    when (val result = viewModel.accountUseCases.presetHelper.bindPhoneNumber(
        phone,
        verifyCodeState.value
    )) {
        is AccountError -> {
            val errResp = result.errorResponse
            val msg = result.failMessage
            // errorResponse may be null, and a null code falls to else. For example, code 10537
            // gives VERIFY_CODE_ERROR, 10536 gives PHONE_NUM_INVALID, and null or 12345 gives
            // OTHER, each carrying failMessage.
            val uiState = when (errResp?.code) {
                10537 -> {
                    BindFailed(
                        msg,
                        BindUiStates.Failed.Type.VERIFY_CODE_ERROR
                    )
                }

                10536 -> {
                    BindFailed(
                        msg,
                        BindUiStates.Failed.Type.PHONE_NUM_INVALID
                    )
                }

                else -> {
                    BindFailed(
                        msg,
                        BindUiStates.Failed.Type.OTHER
                    )
                }
            }
            uiState2.value = uiState
        }

        is SuccessState<*> -> {
            // A success whose data is not a UserInfoResponse, null data included, is reported as a
            // failure of type OTHER with a fixed message.
            val userInfo = result.data as? UserInfoResponse
            if (userInfo != null) {
                uiState2.value = UserInfoCompleted(userInfo)
            } else {
                uiState2.value = BindFailed(
                    "i_登录失败, 服务端异常",
                    BindUiStates.Failed.Type.OTHER
                )
            }
        }
    }
}
