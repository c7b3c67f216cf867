/*
 * Login failure state that holds a message and a failure type.
 */
package app.login.state

import ai.cyvevia.video.login.uistate.LoginUiStates

data class LoginFailed(val message: String, val code: LoginUiStates.Failed.Type) : LoginUiState() {

    /**
     * Prints as "Failed(...)", the same way as BindFailed.
     */
    override fun toString(): String {
        return "Failed(message=$message, code=$code)"
    }
}
