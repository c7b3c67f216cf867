/*
 * Checks that searched keywords, stored by the search repository in a Preferences DataStore, come
 * back newest first, each once, and at most ten of them.
 */
package ai.cyvevia.video.editor.effect.search.di

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Searched keywords make the history list, newest first, once each, at most ten. */
@RunWith(RobolectricTestRunner::class)
class EffectSearchHistoryTest {

    @Test
    fun historyKeepsTenNewestDistinctKeywords() {
        // The DataStore does its work in this scope, which is cancelled once the checks are done.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // The nanoTime in the name gives each run its own file, so no history from an earlier run
        // is read back.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "effect_search_${System.nanoTime()}.preferences_pb")
        val repository = EffectSearchRepositoryImpl(PreferenceDataStoreFactory.create(scope = scope) { file })
        runBlocking {
            repository.addSearchQuery("blur")
            repository.addSearchQuery("glow")
            // A repeated keyword moves to the front rather than being added twice.
            repository.addSearchQuery("blur")
            assertEquals(listOf("blur", "glow"), repository.readHistory())

            (1..12).forEach { repository.addSearchQuery("k$it") }
            // Twelve more keywords after "blur" and "glow" give k12 down to k1, then "blur", then
            // "glow"; the cap of ten keeps k12 down to k3.
            val history = repository.readHistory()
            assertEquals(10, history.size)
            assertEquals("k12", history.first())
            assertEquals("k3", history.last())
        }
        scope.cancel()
    }
}
