/*
 * Drives a phone-code login against the test network's user stub. A malformed number is refused,
 * and a valid one gets a code that the stub records. A wrong code fails, while the recorded code
 * returns a first-time user. Once that user is saved, the session is signed in but not VIP.
 */
package ai.cyvevia.video.login.usecase

import account.AccountError
import account.SuccessState
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import api.ApiHolder
import app.account.AccountInfo
import app.account.vip.UserVipStatusLambda
import app.network.TestNetwork
import app.user.AccountSession
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An SMS code is sent and the user logs in with it; the server's VIP state is "none". */
@RunWith(RobolectricTestRunner::class)
class LoginByCodeTest {

    @Test
    fun codeIsSentAndLoginWithItSignsIn() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val server = TestNetwork.install(app)
        // App.onCreate restores the stored session on the account scope; that restore ends first.
        kotlinx.coroutines.joinAll(*AccountSession.scope.coroutineContext[kotlinx.coroutines.Job]!!.children.toList().toTypedArray())
        val phone = "13800001111"

        assertTrue(VerifyCodeUseCase().sendVerifyCode("123", "86", UserApi.VerifyType.LOGIN) is AccountError)
        assertTrue(VerifyCodeUseCase().sendVerifyCode(phone, "86", UserApi.VerifyType.LOGIN) is SuccessState<*>)
        // The stub keeps the code it issued for this number, so no SMS is needed.
        val code = server.user.lastCode(phone)

        // A refused login comes out of first() as an exception; runCatching holds it so isFailure
        // can be checked.
        val wrong = runCatching { ApiHolder.userApi.mobileVerifyLogin(VerifyCodeLoginRequestParam("86", phone, "x")).first() }
        assertTrue(wrong.isFailure)
        val user = ApiHolder.userApi.mobileVerifyLogin(VerifyCodeLoginRequestParam("86", phone, code)).first()
        assertTrue(user.firstLogin)
        assertEquals(phone, user.mobile)

        // The API call only returns the user. Signed-in state is checked only after this save with
        // its login type.
        AccountSession.saveAccount(AccountInfo(user, LoginType.MOBILE))
        assertTrue(AccountSession.isSignedIn())
        // Both readings, through UserVipStatusLambda and through the session, must say not VIP.
        assertFalse(UserVipStatusLambda().invoke().isVip())
        assertFalse(AccountSession.isVip())
    }
}
