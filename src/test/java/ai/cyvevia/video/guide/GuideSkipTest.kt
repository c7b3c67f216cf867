package ai.cyvevia.video.guide

import ai.cyvevia.video.MainActivity
import app.network.TestNetwork
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.MainFragment
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import ai.cyvevia.video.main.finishOpsStoreEdits
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** A first run opens the guide; skipping it stores key_guide_page and shows MainFragment as a first entry. */
@RunWith(RobolectricTestRunner::class)
class GuideSkipTest {

    /** AppPreferences keeps its store across tests of this sandbox: the next test starts as a fresh install again. */
    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    @Test
    fun skippingTheGuideOpensTheMainPageAsFirstEntry() {
        // HomeFragment's app-bar listener asks for a layout in every layout pass: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        // What the start does before it opens MainActivity: Firebase and the network (AppInitTask steps 1 and 3).
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val guide = activity.supportFragmentManager.fragments.filterIsInstance<GuideFragment>().single()
        assertEquals(4, guide.binding.viewPager.adapter!!.itemCount)

        guide.binding.tvSkip.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppPreferences.getBoolean("key_guide_page", false))
        activity.supportFragmentManager.executePendingTransactions()
        val main = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        assertTrue(main.requireArguments().getBoolean("key_first_entry"))
    }
}
