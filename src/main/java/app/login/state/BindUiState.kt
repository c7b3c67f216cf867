package app.login.state

/** Result of binding a phone number: [BindFailed] or [UserInfoCompleted]. */
abstract class BindUiState
