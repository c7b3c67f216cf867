package ai.cyvevia.video.login

import ai.cyvevia.video.R
import ai.cyvevia.video.login.view.DefaultLoginFragment
import ai.cyvevia.video.settings.SettingFragment
import ai.cyvevia.video.settings.SettingsScreen
import android.app.Activity
import android.view.View
import app.user.AccountSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings page's login row opens the login sheet; its sign-in routes end as the code says. */
@RunWith(RobolectricTestRunner::class)
class LoginSheetTest {

    @After
    fun end() = SettingsScreen.end()

    private fun openSheet(settings: SettingFragment): ThirdAuthLoginFragment {
        settings.binding.layoutLogin.performClick()
        SettingsScreen.idle { (settings.childFragmentManager.findFragmentByTag("login") as? ThirdAuthLoginFragment)?.view != null }
        return settings.childFragmentManager.findFragmentByTag("login") as ThirdAuthLoginFragment
    }

    private fun openPhoneLogin(sheet: ThirdAuthLoginFragment): DefaultLoginFragment {
        sheet.binding.nativeAuth.performClick()
        SettingsScreen.idle { (sheet.childFragmentManager.findFragmentByTag("defaultLogin") as? DefaultLoginFragment)?.view != null }
        return sheet.childFragmentManager.findFragmentByTag("defaultLogin") as DefaultLoginFragment
    }

    /** A phone number, the SMS code the server sent it, the agreement ticked: the session is stored and shown. */
    @Test
    fun phoneCodeLoginStoresTheSession() {
        val settings = SettingsScreen.open()
        val login = openPhoneLogin(openSheet(settings))
        val phone = "13811113333"
        login.binding.phoneInput.binding.etInput.setText(phone)
        login.binding.verifyCodeInput.binding.tvRightButton.performClick()
        SettingsScreen.idle { SettingsScreen.server.user.lastCode(phone) != null }
        login.binding.verifyCodeInput.binding.etInput.setText(SettingsScreen.server.user.lastCode(phone))
        login.binding.checkbox.isChecked = true
        // The ticked box hides the tips bubble (a 200 ms animation) before the user taps login.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        login.binding.btnLogin.performClick()
        // The phone sheet closes, and with it the login sheet; the page shows the account.
        SettingsScreen.idle { settings.childFragmentManager.findFragmentByTag("login") == null }
        SettingsScreen.idle { AccountSession.isSignedIn() && settings.binding.userName.text.toString() == "user3333" }

        assertEquals(phone, AccountSession.getAccount()!!.data!!.mobile)
        // A new account is given the sign-up's free exports (stored once the gift is claimed).
        SettingsScreen.idle { AccountSession.getAccount()?.exportCountForFree != null }
        assertEquals(SettingsScreen.server.exportGifts.registerGift, AccountSession.getAccount()!!.exportCountForFree)
        assertEquals(settings.getString(R.string.user_login_sucess), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, settings.binding.logoutItem.visibility)
    }

    /** A wrong code is refused by the server and marked on the sheet; nothing is stored. */
    @Test
    fun wrongCodeIsMarked() {
        val login = openPhoneLogin(openSheet(SettingsScreen.open()))
        val phone = "13800004444"
        login.binding.phoneInput.binding.etInput.setText(phone)
        login.binding.verifyCodeInput.binding.tvRightButton.performClick()
        SettingsScreen.idle { SettingsScreen.server.user.lastCode(phone) != null }
        val wrong = if (SettingsScreen.server.user.lastCode(phone) == "0000") "1111" else "0000"
        login.binding.verifyCodeInput.binding.etInput.setText(wrong)
        login.binding.checkbox.isChecked = true
        login.binding.btnLogin.performClick()
        SettingsScreen.idle { login.binding.tvLoginInValidHint.visibility == View.VISIBLE }

        assertEquals(login.getString(R.string.verify_code_incorrect), login.binding.tvLoginInValidHint.text.toString())
        assertFalse(AccountSession.isSignedIn())
    }

    /** A number of the wrong form gets no code: the sheet says so. An empty code is not sent. */
    @Test
    fun invalidNumberAndEmptyCodeAreRefusedOnTheSheet() {
        val login = openPhoneLogin(openSheet(SettingsScreen.open()))
        login.binding.phoneInput.binding.etInput.setText("12345")
        login.binding.verifyCodeInput.binding.tvRightButton.performClick()
        SettingsScreen.idle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(login.getString(R.string.user_login_input_correct_phone_no), ShadowToast.getTextOfLatestToast())
        assertEquals(null, SettingsScreen.server.user.lastCode("12345"))

        login.binding.phoneInput.binding.etInput.setText("13800005555")
        login.binding.checkbox.isChecked = true
        login.binding.btnLogin.performClick()
        SettingsScreen.idle { ShadowToast.getTextOfLatestToast() == login.getString(R.string.verify_code_incorrect) }
        assertFalse(AccountSession.isSignedIn())
    }

    /** Without the agreement the Huawei button only shows the tips; with it, the sign-in fails as the kit fails without a Huawei ID. */
    @Test
    fun huaweiSignInFailsWithoutHuaweiId() {
        val sheet = openSheet(SettingsScreen.open())
        sheet.binding.editFinished.performClick()
        SettingsScreen.idle { sheet.binding.enterExit.visibility == View.VISIBLE }
        val activity = SettingsScreen.activity
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult())

        sheet.binding.huaweiPolicy.isChecked = true
        sheet.binding.editFinished.performClick()
        SettingsScreen.idle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.huawei.hms.account.signIn", signIn.intent.action)
        // No Huawei ID comes back from the sign-in page.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        SettingsScreen.idle { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.account_login_fail) }
        assertFalse(AccountSession.isSignedIn())
    }

    /** A sign-in outcome that comes while the sign-in page still covers the app is shown once the app is back. */
    @Test
    fun huaweiOutcomeWhileCoveredIsShownOnReturn() {
        val sheet = openSheet(SettingsScreen.open())
        sheet.binding.huaweiPolicy.isChecked = true
        sheet.binding.editFinished.performClick()
        val activity = SettingsScreen.activity
        SettingsScreen.idle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(activity).nextStartedActivityForResult
        SettingsScreen.home.controller.pause().stop()
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        SettingsScreen.idle { true }
        SettingsScreen.home.controller.restart().resume()
        SettingsScreen.idle { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.account_login_fail) }
    }
}
