package loginstate

import app.login.state.BindUiState

/** The binding sheet's local checks before the bind request: bad number, empty code, request sent. */
sealed class BindValidation : BindUiState() {
    object Invalid : BindValidation()
    object Empty : BindValidation()
    object Submitting : BindValidation()
}
