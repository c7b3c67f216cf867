package ai.cyvevia.video.devtools

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.util2.AppUtils
import devtools.settings.DevConfigStore
import devtools.settings.TestPreferencesKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings title's AppUtils.open shows the dev tools page, and a switch there is stored. */
@RunWith(RobolectricTestRunner::class)
class DevToolsFragmentTest {
    @Test
    fun openedPageStoresSwitch() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.fragmentContainerView })
        AppUtils.open(activity)
        activity.supportFragmentManager.executePendingTransactions()
        val page = activity.supportFragmentManager.findFragmentByTag("devToolsFragment") as DevToolsFragment

        page.binding.qaPerformanceSwitch.performClick()
        // DataStore runs the edit on the caller's context, the main looper: idle it while a reader
        // on another thread waits for the stored value.
        val store = DevConfigStore.getDataStore2(activity)
        val stored = CoroutineScope(Dispatchers.IO).async { store.data.first { it[TestPreferencesKeys.FLAG_EDIT_A] == true } }
        val end = System.currentTimeMillis() + 10_000
        while (!stored.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(stored.isCompleted)
        assertEquals(true, runBlocking { stored.await() }[TestPreferencesKeys.FLAG_EDIT_A])
    }
}
