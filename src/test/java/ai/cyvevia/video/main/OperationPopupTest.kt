package ai.cyvevia.video.main

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.dialog.HomeOperationDialog
import ai.cyvevia.video.playground.common.PlaygroundCommonActivity
import android.os.Looper
import app.dialog.AppInitTask
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import operation.OperationDialogManager
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The main page's pop-up is the ops server's PopupHomepage activity; tapping it opens its page. */
@RunWith(RobolectricTestRunner::class)
class OperationPopupTest {

    /** AppPreferences outlives this test: later tests start as a fresh install again. */
    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_show_user_agreement", true)
        AppPreferences.putBoolean("key_guide_page", false)
    }

    @Test
    fun popupShowsServedActivityAndOpensItsPage() {
        val server = stubs.server.StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef")
        AppPreferences.putBoolean("key_show_user_agreement", false)
        AppPreferences.putBoolean("key_guide_page", true)
        // As in a new process: no show counters yet ...
        finishOpsStoreEdits { it.clear() }
        // ... and no pop-up handed out yet (earlier tests of this sandbox may have shown one, and the manager
        // gives one a process); MainFragment makes the manager again, as the program's first caller.
        OperationDialogManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val looper = shadowOf(Looper.getMainLooper())
        val init = AppInitTask.scope.launch { AppInitTask.initialize() }
        val initEnd = System.currentTimeMillis() + 20_000
        while (!init.isCompleted && System.currentTimeMillis() < initEnd) {
            looper.idle()
            Thread.sleep(10)
        }
        // HomeFragment's app-bar listener asks for a layout in every layout pass: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // MainFragment refreshes the pop-ups in onCreate and offers the cached one on every resume:
        // the first resume finds none yet, a later one (coming back to the page) shows it.
        val end = System.currentTimeMillis() + 30_000
        var nextResume = System.currentTimeMillis() + 1_000
        // The home page shows its own loading dialogs meanwhile: the pop-up is looked for among all shown.
        fun popup() = ShadowDialog.getShownDialogs().filterIsInstance<HomeOperationDialog>().firstOrNull()
        while (popup() == null && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(50))
            controller.get().supportFragmentManager.executePendingTransactions()
            Thread.sleep(20)
            if (System.currentTimeMillis() > nextResume) {
                controller.pause().resume()
                nextResume = System.currentTimeMillis() + 1_000
            }
        }
        val dialog = popup()!!
        assertTrue(dialog.isShowing)
        assertEquals(server.url() + "cdn/ops/popup-homepage.png", dialog.imageUrl)

        dialog.binding.imageView.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PlaygroundCommonActivity::class.java.name, started.component!!.className)
        assertEquals("https://h5.example/activity/spring", started.getStringExtra("key_url"))
    }
}
