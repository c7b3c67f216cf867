/*
 * Walks one account through AccountSession. Saving it signs in and puts its token into PgNetwork's
 * extra headers. restoreSession reads the same user and free export count back from storage.
 * logout removes both the header and the stored account.
 */
package app.user

import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.data.UserInfoResponse
import org.robolectric.RuntimeEnvironment
import app.account.AccountInfo
import app.network.device.PgNetwork
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader

@RunWith(RobolectricTestRunner::class)
class AccountSessionTest {

    @Test
    fun storedAccountIsRestoredAndLogoutClearsIt() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        PgNetwork.appContext = app
        // App.onCreate restores the stored session on the account scope; that restore ends first.
        kotlinx.coroutines.joinAll(*AccountSession.scope.coroutineContext[kotlinx.coroutines.Job]!!.children.toList().toTypedArray())
        val user = UserInfoResponse("", "", 86, "", "", false, 0, 0, "zh", 0L, "13800000000", "Ann",
            0L, 0, null, "tok-1", 0L, 0L, "u42")

        // The third AccountInfo argument comes back as exportCountForFree after restore.
        AccountSession.saveAccount(AccountInfo(user, LoginType.MOBILE, 3))
        assertTrue(AccountSession.isSignedIn())
        assertEquals("tok-1", PgNetwork.extraHeaders[PGHeader.UserToken])

        val restored = AccountSession.restoreSession()
        assertEquals(user, restored.accountInfo?.data)
        assertEquals(3, restored.accountInfo?.exportCountForFree)

        AccountSession.logout()
        assertFalse(AccountSession.isSignedIn())
        assertNull(PgNetwork.extraHeaders[PGHeader.UserToken])
        assertNull(AccountSession.restoreSession().accountInfo)
    }
}
