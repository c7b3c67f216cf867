package app.login.state

/**
 * Third-party login as the login sheet shows it: [ThirdAuthCompleted], [ThirdAuthFailed], and
 * the [TipsBubbleState] steps that come on the same flow.
 */
sealed class ThirdAuthUiState
