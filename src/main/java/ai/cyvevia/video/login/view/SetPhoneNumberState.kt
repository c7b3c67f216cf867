/*
 * Replaces the view model's phone number state with the given string when invoked.
 */
package ai.cyvevia.video.login.view

import kotlinx.coroutines.flow.update

class SetPhoneNumberState(
    private val viewModel: BaseLoginViewModel,
    private val value:String
) {
    operator fun invoke() {
        viewModel.phoneNumberState.update { value }
    }
}
