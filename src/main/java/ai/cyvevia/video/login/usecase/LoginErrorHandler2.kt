/*
 * Turns a login failure into an error result: it prints and logs the throwable tagged with the
 * login type, then emits a result built with the account-login-fail string.
 */
package ai.cyvevia.video.login.usecase

import ai.cyvevia.video.R
import ai.cyvevia.video.user.model.LoginType
import android.content.Context
import app.helper.AppHelper
import kotlinx.coroutines.flow.FlowCollector
import log.AppLogger

class LoginErrorHandler2(
    val loginType: LoginType,
    val context: Context

) {
    suspend fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        throwable.printStackTrace()
        AppLogger.getInstance().log("${loginType.name} login exception ${throwable}")
        collector.emit(
            with(AppHelper) { throwable.toErrorResult(context.getString(R.string.account_login_fail)) }
        )
    }
}
