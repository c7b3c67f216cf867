/*
 * Requests a verification code for a phone number and country code, returning SuccessState(true)
 * once the request flow emits, or an AccountError carrying the failure message if it throws.
 */
package ai.cyvevia.video.login.usecase

import account.AccountError
import account.SuccessState
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeGetRequestParam
import api.ApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * 获取验证码
 * */
class VerifyCodeUseCase {

    suspend fun sendVerifyCode(phoneNum: String, cc: String, type: UserApi.VerifyType): Any? {
        // Stays the default error if the flow completes without emitting.
        var resp: Any? = AccountError("", null)
        ApiProvider.userApi.getVerifyCode(VerifyCodeGetRequestParam(cc, type, phoneNum, "0"))
            .flowOn(Dispatchers.IO)
            .catch { resp = AccountError(it.message.orEmpty(), null) }
            .collectLatest { resp = SuccessState(true) }

        return resp
    }
}
