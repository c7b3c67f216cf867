package ai.cyvevia.video.settings.redeem

/** What the redeem dialog shows: the code being edited, a rejected code, or a redeemed one. */
sealed class RedeemUiState {
    data class Editing(val code: String) : RedeemUiState()
    object CodeInvalid : RedeemUiState()
    object CodeVerified : RedeemUiState()
}

/** The outcome RedeemRequestCoroutine emits when the server accepted the code. */
object RedeemSuccess : RedeemResult()
