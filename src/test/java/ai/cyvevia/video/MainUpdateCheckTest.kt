package ai.cyvevia.video

import app.network.TestNetwork
import ai.cyvevia.video.guide.GuideFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import ai.cyvevia.video.main.finishOpsStoreEdits
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** MainActivity's start asks the Huawei update client; there is no update, so no prompt shows and the start goes on. */
@RunWith(RobolectricTestRunner::class)
class MainUpdateCheckTest {
    @After
    fun finishOpsStore() = finishOpsStoreEdits()

    @Test
    fun noUpdateShowsNoPrompt() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // What the start does before it opens MainActivity: Firebase and the network (AppInitTask steps 1 and 3).
        com.google.firebase.FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container) is GuideFragment)
    }
}
