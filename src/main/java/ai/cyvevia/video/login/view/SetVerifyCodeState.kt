/*
 * Replaces the view model's verify code state with the given string when invoked.
 */
package ai.cyvevia.video.login.view

import kotlinx.coroutines.flow.update

class SetVerifyCodeState(
    private val viewModel: BaseLoginViewModel,
    private val value:String
) {
    operator fun invoke() {
        viewModel.verifyCodeState.update { value }
    }
}
