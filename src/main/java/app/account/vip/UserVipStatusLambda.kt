/*
 * Fetches the user's VIP status from the user API, saves it in AccountSession and returns it. If
 * the request fails, it logs the error and returns the session's stored VIP state instead. An HTTP
 * auth failure also shows the invalid-user toast and logs the user out.
 */
package app.account.vip

import app.account.VipInfo
import app.api.ApiHolder
import app.cyvevia.convert.CommonUtils.Companion.toVipInfo
import app.helper.AppHelper
import app.user.AccountSession
import coroutine.CoroutineLauncher
import app.coroutine.context.DispatcherProvider
import log.AppLogger
import retrofit2.HttpException

internal class UserVipStatusLambda {

    @Suppress("ThrowableNotThrown")
    suspend operator fun invoke(): VipInfo {
        var vipInfo: VipInfo?
        val vipResponse = runCatching {
            ApiHolder.userApi.getUserVipStatus()
        }
        val exception = vipResponse.exceptionOrNull()
        if (exception != null) {
            val exceptionMessage = "query user vip info exception exception $exception"
            if (exception is HttpException && AppHelper.isAuthFailure(exception)) {
                // The toast is handed to the main dispatcher before logout.
                CoroutineLauncher.withDispatcher(
                    InvalidUserToastLambda(),
                    DispatcherProvider.mainThread
                )
                AccountSession.logout()
            }
            AppLogger.getInstance().log(exceptionMessage)
        }
        // Every failure falls back to the stored state, not only auth failures, so callers get a
        // VipInfo rather than the request exception.
        if (vipResponse.isFailure) {
            return AccountSession.getVipState()
        }
        val response = vipResponse.getOrThrow()
        vipInfo = response.toVipInfo()
        AccountSession.updateVipState(vipInfo)
        return vipInfo
    }
}
