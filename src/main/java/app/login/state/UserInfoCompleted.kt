package app.login.state

import ai.video.cyvevia.api.user.data.UserInfoResponse

/**
 * Prints as "Completed(...)" without the class name, same as LoginUserInfoCompleted.
 */
data class UserInfoCompleted(val result: UserInfoResponse) : BindUiState() {

    override fun toString(): String {
        return "Completed(result=$result)"
    }
}
