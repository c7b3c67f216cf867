package app.login.state

import ai.cyvevia.video.login.uistate.VerificationCodeFetchEvents

data class FetchFailed(val message: String) : VerificationCodeFetchEvents {

    /**
     * Prints as "Failed(...)", so log text matches other failure states.
     */
    override fun toString(): String {
        return "Failed(message=$message)"
    }
}
