/*
 * Verification-code fetch event holding only a message; it also serves as an operation request.
 */
package app.login.state

import ai.cyvevia.video.login.uistate.VerificationCodeFetchEvents

data class CodeCountDowning(val message: String) : VerificationCodeFetchEvents, OperationRequest
