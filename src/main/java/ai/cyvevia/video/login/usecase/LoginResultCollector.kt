/*
 * Wraps a downstream collector to finish a successful login: each emitted user response is saved
 * as the session account, VIP status is queried, a free export count is resolved, the account is
 * saved again with that count, a login-success event is reported, and a success state is passed
 * on.
 */
package ai.cyvevia.video.login.usecase

import account.SuccessState
import ai.cyvevia.video.collect.gen.customaction.GenCustomAction
import ai.cyvevia.video.collect.gen.customaction.GenLoginAction
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.data.UserInfoResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.account.AccountInfo
import app.user.AccountSession
import app.evnolia.EditorHelper
import app.collect.EventReporter

class LoginResultCollector(
    val collector: FlowCollector<Any?>,
    val loginType: LoginType,
    val useCases: AccountLoginUseCase
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not a UserInfoResponse fails this cast with an exception.
        val data = value as UserInfoResponse
        val accountInfo = AccountInfo(data, loginType = loginType)
        AccountSession.saveAccount(accountInfo)
        EditorHelper.queryUserVipStatus()
        // Returning users get the count from ExportCountFetcher on IO; on first login a preset
        // count of zero or less gives 0, otherwise the verify preset's count is used.
        val exportCountForFree = if (!data.firstLogin) {
            withContext(Dispatchers.IO, ExportCountFetcher())
        } else {
            val oldUserExportCount =
                useCases.exportCountUseCase.loginPreset.runSuspendTask() as Int
            if (oldUserExportCount <= 0) {
                0
            } else {
                useCases.exportCountUseCase.verifyPreset.invokeSuspend() as Int
            }
        }

        AccountSession.saveAccount(accountInfo.copy(exportCountForFree = exportCountForFree))
        EventReporter.report(
            GenCustomAction.CustomActionData(
                "login_action",
                null,
                data.userId,
                GenLoginAction.Action.LOGIN_SUC.value
            ),
            "custom_action"
        )
        collector.emit(SuccessState(data))
    }
}
