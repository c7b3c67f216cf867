/*
 * Failure state for binding that holds a message and a failure type, and prints without its class
 * name.
 */
package app.login.state

import ai.cyvevia.video.login.uistate.BindUiStates

data class BindFailed(val message: String, val code: BindUiStates.Failed.Type) : BindUiState() {

    override fun toString(): String {
        return "Failed(message=$message, code=$code)"
    }
}
