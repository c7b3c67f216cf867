/*
 * Looks up the localized verify-code-limit string from the app instance and emits it as a
 * CodeCountDowning event for the screen.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.R
import app.login.state.CodeCountDowning
import app.cyvevia.util.CommonUtils

class VerifyCodeLimitEffect(private val viewModel: BaseLoginViewModel) {

    suspend operator fun invoke() {
        val message =
            CommonUtils.getAppInstance().getString(R.string.verify_code_limit)
        viewModel.events.emit(
            CodeCountDowning(message)
        )
    }
}
