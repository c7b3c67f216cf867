package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.settings.redeem.RedeemCodeDialog
import ai.cyvevia.video.user.model.VipStatus
import android.os.Bundle
import android.view.View
import app.user.AccountSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings page's redeem row, behind its login gate, sends a code to the server replacement. */
@RunWith(RobolectricTestRunner::class)
class RedeemCodeDialogTest {

    @After
    fun end() = SettingsScreen.end()

    private fun openDialog(settings: SettingFragment): RedeemCodeDialog {
        // The row takes one tap in 600 ms (of the wall clock): a user's pause first.
        Thread.sleep(700)
        settings.binding.layoutArchivalNumber.performClick()
        SettingsScreen.idle { (settings.childFragmentManager.findFragmentByTag("RedeemCodeDialog") as? RedeemCodeDialog)?.view != null }
        return settings.childFragmentManager.findFragmentByTag("RedeemCodeDialog") as RedeemCodeDialog
    }

    /** A membership code the server was given makes the account a VIP; the same code a second time is refused as used. */
    @Test
    fun givenCodeIsAppliedOnceThenRefused() {
        SettingsScreen.start()
        SettingsScreen.server.coupons.giveMemberCode("VIP-45", 30, System.currentTimeMillis() + 3_600_000)
        SettingsScreen.signIn("13900004545")
        val settings = SettingsScreen.open(started = true)
        assertEquals(View.VISIBLE, settings.binding.layoutArchivalNumber.visibility)

        val dialog = openDialog(settings)
        dialog.binding.etCode.setText("VIP-45")
        dialog.binding.tvSend.performClick()
        SettingsScreen.idle { AccountSession.getVipState().state == VipStatus.OPERATION && !dialog.isAdded }
        assertTrue(AccountSession.isVipActive())

        val again = openDialog(settings)
        again.binding.etCode.setText("VIP-45")
        again.binding.tvSend.performClick()
        SettingsScreen.idle { again.binding.tvError.visibility == View.VISIBLE }
        assertEquals(again.getString(R.string.str_redeem_code_used), again.binding.tvError.text.toString())
        assertTrue(again.isAdded)
    }

    /** A code verified while the app is in the background closes the dialog once the user is back. */
    @Test
    fun codeVerifiedInTheBackgroundClosesTheDialogOnReturn() {
        SettingsScreen.start()
        SettingsScreen.server.coupons.giveMemberCode("VIP-47", 30, System.currentTimeMillis() + 3_600_000)
        SettingsScreen.signIn("13900004747")
        val dialog = openDialog(SettingsScreen.open(started = true))
        dialog.binding.etCode.setText("VIP-47")
        dialog.binding.tvSend.performClick()
        SettingsScreen.home.controller.pause().saveInstanceState(Bundle()).stop()
        SettingsScreen.idle { AccountSession.isVipActive() }
        SettingsScreen.idle { true }
        assertTrue(dialog.isAdded)
        SettingsScreen.home.controller.restart().resume()
        SettingsScreen.idle { !dialog.isAdded }
    }

    /** A code the server was never given gets the code's "not exist" message; an empty code sends nothing and shows nothing. */
    @Test
    fun unknownAndEmptyCodes() {
        SettingsScreen.start()
        SettingsScreen.signIn("13900004646")
        val dialog = openDialog(SettingsScreen.open(started = true))
        dialog.binding.tvSend.performClick()
        SettingsScreen.idle { true }
        assertEquals(View.GONE, dialog.binding.tvError.visibility)
        assertFalse(dialog.binding.tvConfirm.isEnabled)

        dialog.binding.etCode.setText("NOPE-46")
        assertTrue(dialog.binding.tvConfirm.isEnabled)
        dialog.binding.tvSend.performClick()
        SettingsScreen.idle { dialog.binding.tvError.visibility == View.VISIBLE }
        assertEquals(dialog.getString(R.string.str_redeem_code_not_exist), dialog.binding.tvError.text.toString())
        assertEquals(VipStatus.DEFAULT, AccountSession.getVipState().state)
    }

    /** Signed out, the row asks for login first; closing the login sheet unsigned opens no redeem dialog. */
    @Test
    fun signedOutRowAsksForLoginFirst() {
        val settings = SettingsScreen.open()
        settings.binding.layoutArchivalNumber.performClick()
        val activity = SettingsScreen.activity
        SettingsScreen.idle { (activity.supportFragmentManager.findFragmentByTag("login") as? ThirdAuthLoginFragment)?.view != null }
        (activity.supportFragmentManager.findFragmentByTag("login") as ThirdAuthLoginFragment).dismiss()
        SettingsScreen.idle { activity.supportFragmentManager.findFragmentByTag("login") == null }
        assertNull(settings.childFragmentManager.findFragmentByTag("RedeemCodeDialog"))
    }
}
