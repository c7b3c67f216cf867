/*
 * Successful third-party auth state that records which channel was used.
 */
package app.login.state

import ai.cyvevia.video.login.uistate.ThirdAuthLoginUiStates

data class ThirdAuthCompleted(val channel: ThirdAuthLoginUiStates.Completed.Channel) : ThirdAuthUiState() {

    override fun toString(): String {
        return "Completed(channel=$channel)"
    }
}
