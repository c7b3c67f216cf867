package ai.cyvevia.video.login.usecase

import ai.cyvevia.video.R
import ai.video.cyvevia.api.user.data.UserInfoResponse
import app.helper.AppHelper
import appcontext.AppContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import log.AppLogger

/**
 * Catches the failure of a login request. The failure, turned into an AccountError (with the
 * server's error body when it sent one), is stored in [resultRef] for the use case to return, and
 * the flow ends without a user. [kind] only tags the log line (2: login by phone code).
 */
class LoginErrorHandler(
    private val resultRef: Ref.ObjectRef<Any>,
    private val kind: Int,
) : suspend (FlowCollector<UserInfoResponse>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<UserInfoResponse>, e: Throwable) {
        AppLogger.getLogger().log("login($kind) exception $e")
        val message = AppContext.get().getString(R.string.account_login_fail)
        resultRef.element = with(AppHelper) { e.toErrorResult(message) }
    }
}
