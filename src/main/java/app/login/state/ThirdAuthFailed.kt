/*
 * Failed third-party auth state holding only a message.
 */
package app.login.state

data class ThirdAuthFailed(val message: String) : ThirdAuthUiState() {

    override fun toString(): String {
        return "Failed(message=$message)"
    }
}
