/*
 * Stores the given input type, possibly null, in the view model's bubble state when invoked.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.login.uistate.LoginViewInputType
import kotlinx.coroutines.flow.update

class UpdateInputType(
    private val viewModel: BaseLoginViewModel,
    private val inputType: LoginViewInputType?) {
    operator fun invoke() {
        viewModel.bubbleState.update { inputType }
    }
}
