package app.login.state

/**
 * Result of a login by phone and code: [LoginFailed], [LoginUserInfoCompleted], or one of the
 * [LoginResultEvents] that stop the request before it is sent.
 */
sealed class LoginUiState
