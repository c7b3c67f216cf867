package app.login.state

import ai.cyvevia.video.login.uistate.VerificationCodeFetchEvents

/** One-off effects of the code request and of the login itself. */
enum class LoginEffect : VerificationCodeFetchEvents, OperationRequest {
    NONE,
    ERROR_PHONE_NO,
    VerifyCodeSent,
    LoginSuccess,
    InvalidPhone,
    PhoneValid,
}
