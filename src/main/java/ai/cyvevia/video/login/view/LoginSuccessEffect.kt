/*
 * Emits the login-success effect on the view model's event stream when invoked.
 */
package ai.cyvevia.video.login.view

import app.login.state.LoginEffect

class LoginSuccessEffect(private val viewModel: BaseLoginViewModel) {

    suspend operator fun invoke(){
        viewModel.events.emit(LoginEffect.LoginSuccess)
    }

}
