package app.user

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.settings.SettingsScreen
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.data.OnlineStatusResponse
import api.ApiHolder
import app.account.AccountInfo
import app.network.device.PgNetwork
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader

/** The stored session comes back at the start, its token is kept alive, and a login elsewhere is noticed. */
@RunWith(RobolectricTestRunner::class)
class SessionKeepAliveTest {

    @After
    fun end() = SettingsScreen.end()

    /** The start's refresh makes the stored account the current one again, with its token sent on requests. */
    @Test
    fun refreshMakesTheStoredSessionCurrent() {
        SettingsScreen.start()
        val user = SettingsScreen.signIn("13900003333")
        // A new process: nothing in memory, the account in its store.
        AccountSession.applyAccountHeaders(null)
        assertFalse(AccountSession.isSignedIn())

        runBlocking { AccountSession.refresh() }
        assertEquals(user.userId, AccountSession.getAccount()?.data?.userId)
        assertEquals(user.token, PgNetwork.extraHeaders[PGHeader.UserToken])
    }

    /** Home's start refreshes a token that ends within three days: the stored session gets the server's new token. */
    @Test
    fun homeStartRefreshesATokenEndingSoon() {
        SettingsScreen.start()
        val user = SettingsScreen.signIn("13900003434")
        val soon = System.currentTimeMillis() / 1000 + 24 * 3600
        runBlocking { AccountSession.saveAccount(AccountInfo(user.copy(tokenEnd = soon), LoginType.MOBILE)) }

        SettingsScreen.open(started = true)
        SettingsScreen.idle { AccountSession.getAccount()?.data?.token != user.token }
        val refreshed = AccountSession.getAccount()!!.data!!
        assertNotEquals(user.token, refreshed.token)
        assertTrue(refreshed.tokenEnd > soon)
        // The server takes the new token.
        assertEquals("none", runBlocking { ApiHolder.userApi.getUserVipStatus() }.vip)
    }

    /** A token past its end signs the account out at Home's start, with the code's message. */
    @Test
    fun expiredTokenSignsOut() {
        SettingsScreen.start()
        val user = SettingsScreen.signIn("13900003535")
        runBlocking { AccountSession.saveAccount(AccountInfo(user.copy(tokenEnd = System.currentTimeMillis() / 1000 - 60), LoginType.MOBILE)) }

        val settings = SettingsScreen.open(started = true)
        SettingsScreen.idle { !AccountSession.isSignedIn() }
        SettingsScreen.idle { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.login_expired) }
    }

    /** The multi-device check: after the same account signs in elsewhere, the first device's token is told to log out. */
    @Test
    fun loginElsewhereIsReported() {
        SettingsScreen.start()
        SettingsScreen.signIn("13900003636")
        val check = PresetHelper(13)
        assertEquals(OnlineStatusResponse(false), runBlocking { check.runSuspendTask() })
        val first = AccountSession.getAccount()!!
        SettingsScreen.signIn("13900003636")
        runBlocking { AccountSession.saveAccount(first) }
        assertEquals(OnlineStatusResponse(true), runBlocking { check.runSuspendTask() })
    }
}
