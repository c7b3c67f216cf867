package app.login.state

import ai.video.cyvevia.api.user.data.UserInfoResponse

/**
 * Prints as "Completed(...)" without the class name, same as LoginCompleted.
 */
data class BindCompleted(val result: UserInfoResponse) : BindUiState() {

    override fun toString(): String {
        return "Completed(result=$result)"
    }
}
