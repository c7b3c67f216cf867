/*
 * Logs a user in with a phone verification code, then saves the account, fills in its free export
 * count and queries VIP status. The login flow runs on Dispatchers.IO, and two catch stages feed
 * failures into a shared result holder. The method returns that holder's value, which is either
 * the error or a SuccessState wrapping the user info.
 */
package ai.cyvevia.video.login.usecase

import account.AccountError
import account.SuccessState
import app.account.AccountInfo
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import ai.video.cyvevia.api.user.data.UserInfoResponse
import api.ApiHolder
import app.evnolia.EditorHelper
import app.errors.ErrorRecoveryCollector
import app.user.AccountSession
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class MobileLoginUseCase(
    private val authRepository: EditorHelper,
    private val exportCountUseCase: LoginPresets,
) {
    suspend fun loginWithPhone(phoneNum: String, verifyCode: String): Any {
        val resultRef = Ref.ObjectRef<Any>()
        // The holder starts as an error, so an empty or failed flow returns it unless the handler
        // replaces it.
        resultRef.element = AccountError("", null)

        val loginResult = ApiHolder.userApi.mobileVerifyLogin(
            VerifyCodeLoginRequestParam("86", phoneNum, verifyCode)
        )
        val flowCollector = ErrorRecoveryCollector(0)
        val recoveredFlow = loginResult.catch(flowCollector)
        val coroutineDispatcher = Dispatchers.IO
        val loginResultFlow = recoveredFlow.flowOn(coroutineDispatcher)
        val exceptionHandler = LoginErrorHandler(resultRef, 2)
        val handledFlow = loginResultFlow.catch(exceptionHandler)

        // Only the first emission is used; if none arrives, the holder is returned and no account
        // is saved.
        val userInfo = handledFlow.firstOrNull() as UserInfoResponse? ?: return resultRef.element
        val loginType = LoginType.MOBILE
        val accountInfo = AccountInfo(userInfo, loginType)
        AccountSession.saveAccount(accountInfo)

        // Returning users get their balance from the server; first logins run the login preset
        // and, only when it gives a positive count, use the verify preset's result.
        val exportCountForFree = if (!userInfo.firstLogin) {
            val count = ExportCountFetcher()
            withContext(Dispatchers.IO, count)
        } else {
            val presets = exportCountUseCase.loginPreset
            val cnt = presets.runSuspendTask() as Int
            if (cnt > 0) {
                val presets2 = exportCountUseCase.verifyPreset
                presets2.invokeSuspend() as Int
            } else {
                0
            }
        }

        val touristAccountInfo = accountInfo.copy(exportCountForFree = exportCountForFree)
        AccountSession.saveAccount(touristAccountInfo)

        EditorHelper.queryUserVipStatus()

        val accountState = SuccessState(userInfo)
        resultRef.element = accountState

        return resultRef.element
    }
}
