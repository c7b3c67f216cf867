package ai.cyvevia.video.main

import android.os.Looper
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import operation.OperationDialogManager
import operation.dataStore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Tests that start MainActivity end with this. The ops store runs each edit's change in its caller's context, the main
 * thread for MainFragment's pop-up steps, and Robolectric drops the main looper's queue when a test ends: an edit whose
 * turn on the main thread was still queued would hold the store for every later test of the sandbox. While the main
 * looper keeps running (at most 20 s), the pop-up refreshes under way end, then this edit, with [change], runs after
 * every pending one, from a worker thread.
 */
fun finishOpsStoreEdits(change: (MutablePreferences) -> Unit = {}) {
    val looper = shadowOf(Looper.getMainLooper())
    val app = RuntimeEnvironment.getApplication()
    val end = System.currentTimeMillis() + 20_000
    fun runMainLooperUntil(done: () -> Boolean) {
        while (!done() && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
    val refreshes = OperationDialogManager.getInstance(app).scope.coroutineContext[Job]!!
    runMainLooperUntil { refreshes.children.none() }
    val editing = Thread { runBlocking { app.dataStore.edit { change(it) } } }.apply { isDaemon = true; start() }
    runMainLooperUntil { !editing.isAlive }
}
