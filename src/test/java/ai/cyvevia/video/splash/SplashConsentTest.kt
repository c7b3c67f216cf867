package ai.cyvevia.video.splash

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.editor.utils.AppPreferences
import android.os.Looper
import app.network.device.PgNetwork
import com.renbenix.cyvevia.uiwidget.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** On first launch the splash shows the user agreement; agreeing stores the flag, starts the network and opens MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SplashConsentTest {

    @Test
    fun agreeingStoresTheFlagInitialisesAndOpensMain() {
        stubs.server.StubServer.start()
        // A device always has an ANDROID_ID; Robolectric's starts empty.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a01device")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)

        dialog.findViewById<android.view.View>(R.id.confirmBt).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AppPreferences.getBoolean("key_show_user_agreement", true))
        assertNotNull(PgNetwork.retrofit)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // AppPreferences outlives this test's application: later tests start unconsented again
        AppPreferences.putBoolean("key_show_user_agreement", true)
    }
}
