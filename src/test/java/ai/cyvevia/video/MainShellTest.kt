package ai.cyvevia.video

import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.HomeFragment
import ai.cyvevia.video.main.MainFragment
import android.os.Looper
import app.dialog.AppInitTask
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import ai.cyvevia.video.main.finishOpsStoreEdits
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** After consent (the start-up that consent runs) and the guide, MainActivity shows MainFragment's bottom tabs. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @After
    fun finishOpsStore() = finishOpsStoreEdits()

    @Test
    fun mainShowsTabs() = asConsentedUser {
        val activity = startMain()
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        assertEquals(main.tabs.size, main.binding.tabLayout.tabCount)
        assertTrue(main.tabs.size >= 2)
        assertTrue(main.childFragmentManager.fragments.any { it is HomeFragment })
    }

    /** The app's graph builds MainActivity's and HomeFragment's view models; HomeViewModel gets the graph's singleton. */
    @Test
    fun graphHandsViewModelsItsSingletons() = asConsentedUser {
        val activity = startMain()
        val graph = (activity.application as App).generatedComponent() as SingletonComponentImpl
        // The activity's view model comes from the graph's factory with its activity-scoped repository.
        assertNotNull(activity.viewModel.repository)
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        val home = main.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        assertSame(graph.projectManageRepositoryProvider.get(), home.viewModel.projectManageRepository)
    }

    private fun asConsentedUser(run: () -> Unit) {
        stubs.server.StubServer.start()
        // A device has an Android id (Robolectric gives none); the start-up's device headers read it.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef")
        AppPreferences.putBoolean("key_show_user_agreement", false)
        AppPreferences.putBoolean("key_guide_page", true)
        try { run() } finally {
            // AppPreferences outlives this test: later tests start as a fresh install again.
            AppPreferences.putBoolean("key_show_user_agreement", true)
            AppPreferences.putBoolean("key_guide_page", false)
        }
    }

    private fun startMain(): MainActivity {
        val init = AppInitTask.scope.launch { AppInitTask.initialize() }
        val end = System.currentTimeMillis() + 20_000
        while (!init.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // HomeFragment's app-bar listener asks for a layout in every layout pass: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        activity.supportFragmentManager.executePendingTransactions()
        return activity
    }
}
