package app.login.state

import ai.video.cyvevia.api.user.data.UserInfoResponse

data class LoginUserInfoCompleted(val result: UserInfoResponse) : LoginUiState() {

    /**
     * Prints as "Completed(...)" without the class name, same as UserInfoCompleted.
     */
    override fun toString(): String {
        return "Completed(result=$result)"
    }
}
