package app.login.state

import ai.video.cyvevia.api.user.data.UserInfoResponse

data class LoginCompleted(val result: UserInfoResponse) : LoginUiState() {

    /**
     * Prints as "Completed(...)" without the class name, same as BindCompleted.
     */
    override fun toString(): String {
        return "Completed(result=$result)"
    }
}
