/*
 * Verification-code fetch failure holding a message; it is also an operation request.
 */
package app.login.state

import ai.cyvevia.video.login.uistate.VerificationCodeFetchEvents

data class CodeFetchFailed(val message: String) : VerificationCodeFetchEvents, OperationRequest {

    /**
     * The printed text matches that of other failure states, so logs do not show the class.
     */
    override fun toString(): String {
        return "Failed(message=$message)"
    }
}
