package ai.cyvevia.video.deeplink

import app.network.TestNetwork
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.MainFragment
import android.content.Intent
import android.net.Uri
import com.google.firebase.FirebaseApp
import ai.cyvevia.video.main.finishOpsStoreEdits
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** A share link with a template id goes through DeepLinkActivity to MainActivity, whose home page takes the id. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    /** AppPreferences keeps its store across tests of this sandbox: the next test starts as a fresh install again. */
    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_show_user_agreement", true)
        AppPreferences.putBoolean("key_guide_page", false)
    }

    @Test
    fun shareLinkReachesMainPageWithTemplateId() {
        val app = RuntimeEnvironment.getApplication()
        // What the start does before it opens MainActivity: Firebase and the network (AppInitTask steps 1 and 3).
        FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        AppPreferences.putBoolean("key_show_user_agreement", false)
        AppPreferences.putBoolean("key_guide_page", true)
        val link = Uri.parse("cyvevia://shareLink?type=project&sourceID=tpl-42")

        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        assertTrue(deepLink.isFinishing)
        val forwarded = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, forwarded.component!!.className)
        assertEquals("tpl-42", forwarded.data!!.getQueryParameter("sourceID"))

        // HomeFragment's app-bar listener asks for a layout in every layout pass: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, forwarded).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.main_fragment_container) as MainFragment
        // The link was taken by the home page (it loads the template), not refused as unsupported.
        assertFalse(home.observeTemplateJson)
    }
}
