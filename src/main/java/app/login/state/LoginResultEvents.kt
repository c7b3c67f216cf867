package app.login.state

/** Login outcomes that need no data: a bad number, a missing code, the agreement, loading. */
object LoginResultEvents {
    object ERROR_PHONE_NO : LoginUiState()
    object ERROR_VERIFY_CODE : LoginUiState()
    object SHOW_LOADING : LoginUiState()
    object SHOW_LOGIN_PROTOCOL : LoginUiState()
}
