package app.login.state

/** Steps of the third-party login before its result: loading, the agreement tip, nothing. */
sealed class TipsBubbleState : ThirdAuthUiState() {
    object Loading : TipsBubbleState()
    object Start : TipsBubbleState()
    object Other : TipsBubbleState()
}
