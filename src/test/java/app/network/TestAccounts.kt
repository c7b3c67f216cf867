package app.network

import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import api.ApiHolder
import app.account.AccountInfo
import app.user.AccountSession
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import stubs.server.StubServer

/** Signs [phone] in with the code that [server] sent it, as the phone login does; the test signs out in its @After. */
fun signIn(server: StubServer, phone: String) {
    val user = runBlocking {
        VerifyCodeUseCase().sendVerifyCode(phone, "86", UserApi.VerifyType.LOGIN)
        ApiHolder.userApi.mobileVerifyLogin(VerifyCodeLoginRequestParam("86", phone, server.user.lastCode(phone))).first()
    }
    runBlocking { AccountSession.saveAccount(AccountInfo(user, LoginType.MOBILE)) }
}
