/*
 * Exercises three account rows of the settings screen through SettingsScreen, which starts the
 * stub server, signs users in and opens the settings fragment. Each case ends with
 * SettingsScreen.end. Each case clicks a row, waits with SettingsScreen.idle for the session or a
 * view to change, and then checks both AccountSession and what the server answers. Binding keeps
 * the user id and token. Logout and deletion clear the session, and deletion makes the same number
 * a new user.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import ai.cyvevia.video.login.view.UserBindingDialogFragment
import ai.cyvevia.video.login.view.UserEditText
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import android.view.View
import api.ApiHolder
import app.account.AccountInfo
import app.user.AccountSession
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings page's account rows bind a phone number, log out and delete the account on the server replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {

    @After
    fun end() = SettingsScreen.end()

    /** An account without a phone number binds one with the SMS code; the stored session then has it. */
    @Test
    fun bindingRowBindsThePhoneNumber() {
        // Started before the direct API call below, which goes to the stub server.
        SettingsScreen.start()
        // An account signed in without a number (a Huawei ID's) on the server.
        val user = runBlocking { ApiHolder.userApi.huaweiLogin("hw-id-32").first() }
        // Saved directly because SettingsScreen.signIn takes a phone number.
        runBlocking { AccountSession.saveAccount(AccountInfo(user, LoginType.HUAWEI)) }
        val settings = SettingsScreen.open(started = true)
        SettingsScreen.idle { settings.binding.bindAccountItem.visibility == View.VISIBLE }

        // In this layout, the view bound as layoutContactUs is the one that opens the binding
        // sheet.
        settings.binding.layoutContactUs.performClick()
        SettingsScreen.idle { (settings.childFragmentManager.findFragmentByTag("binding") as? UserBindingDialogFragment)?.view != null }
        val sheet = (settings.childFragmentManager.findFragmentByTag("binding") as UserBindingDialogFragment).binding
        val phoneInput = sheet.etPhoneNumber as UserEditText
        val codeInput = sheet.etVerifyCode as UserEditText
        val phone = "13900003232"
        sheet.tvAgreement.performClick()
        phoneInput.binding.etInput.setText(phone)
        codeInput.binding.tvRightButton.performClick()
        // lastCode stays null until the stub has sent a code to this number.
        SettingsScreen.idle { SettingsScreen.server.user.lastCode(phone) != null }
        codeInput.binding.etInput.setText(SettingsScreen.server.user.lastCode(phone))
        sheet.btnLogin.performClick()
        // Binding is done once the stored session carries the number.
        SettingsScreen.idle { AccountSession.getAccount()?.data?.mobile == phone }

        // The same id and token show the number was added to the existing account, not used for a
        // new sign-in.
        assertEquals(user.userId, AccountSession.getAccount()!!.data!!.userId)
        assertEquals(user.token, AccountSession.getAccount()!!.data!!.token)
        // The bind row hides once the account has a number.
        SettingsScreen.idle { settings.binding.bindAccountItem.visibility == View.GONE }
    }

    /** The logout row ends the session on the server and clears it here; its token is then refused. */
    @Test
    fun logoutRowEndsTheSession() {
        SettingsScreen.start()
        val user = SettingsScreen.signIn("13900003535")
        val settings = SettingsScreen.open(started = true)
        SettingsScreen.idle { settings.binding.logoutItem.visibility == View.VISIBLE }

        // The view bound as layoutTermsOfUse triggers the logout here.
        settings.binding.layoutTermsOfUse.performClick()
        SettingsScreen.idle { !AccountSession.isSignedIn() }
        SettingsScreen.idle { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.str_logout_success) }
        assertEquals(View.GONE, settings.binding.logoutItem.visibility)
        // The server no longer knows the old token.
        runBlocking { AccountSession.applyAccountHeaders(AccountInfo(user, LoginType.MOBILE)) }
        // runCatching catches the exception runBlocking rethrows; a failure means the server
        // dropped the token.
        assertTrue(runCatching { runBlocking { ApiHolder.userApi.getUserVipStatus() } }.isFailure)
    }

    /** Confirming the log-off dialog destroys the account: the same number then signs up anew. Cancelling keeps it. */
    @Test
    fun deleteAccountRowDestroysTheAccount() {
        SettingsScreen.start()
        val phone = "13900003636"
        val user = SettingsScreen.signIn(phone)
        val settings = SettingsScreen.open(started = true)
        SettingsScreen.idle { settings.binding.destroyAccountItem.visibility == View.VISIBLE }

        // The view bound as layoutShareApp opens the log-off confirmation dialog.
        settings.binding.layoutShareApp.performClick()
        SettingsScreen.idle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelBt).performClick()
        // Lets queued work run once, so anything a cancel had started would show before the check.
        SettingsScreen.idle { true }
        assertTrue(AccountSession.isSignedIn())

        settings.binding.layoutShareApp.performClick()
        SettingsScreen.idle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBt).performClick()
        SettingsScreen.idle { !AccountSession.isSignedIn() }
        SettingsScreen.idle { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.str_delete_account_success) }

        // The direct sign-up below does not save a session, which is why the session stays signed
        // out afterwards.
        val again = runBlocking {
            VerifyCodeUseCase().sendVerifyCode(phone, "86", UserApi.VerifyType.LOGIN)
            ApiHolder.userApi.mobileVerifyLogin(VerifyCodeLoginRequestParam("86", phone, SettingsScreen.server.user.lastCode(phone))).first()
        }
        // firstLogin plus a new userId for the same number show the old account is gone.
        assertTrue(again.firstLogin)
        assertNotEquals(user.userId, again.userId)
        assertFalse(AccountSession.isSignedIn())
    }
}
