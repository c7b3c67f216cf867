/*
 * Saves a map of category versions through one OpsCacheManager, then reads it with a second
 * manager that shares the same DataStore. The second manager's cachedVersions must end up with the
 * saved map. The reader keeps running, so it is launched and cancelled once the map has arrived.
 */
package us.renbenix.pgops.cache

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The category versions the ops client saves are on disk and read back at the next start. */
@RunWith(RobolectricTestRunner::class)
class OpsCacheTest {

    @Test
    fun savedVersionsAreReadBackAtStart() {
        val app = RuntimeEnvironment.getApplication()
        val first = OpsCacheManager()
        // dataStore is an extension on the context that exists only inside localStore's scope,
        // which is why with is used. Both managers share this one instance because DataStore
        // forbids two active instances for one file in a process.
        first.localStore.dataStore = with(first.localStore) { app.dataStore }
        runBlocking { CacheSaveCoroutine(first, linkedMapOf("c1" to "h7")).save() }

        val next = OpsCacheManager()
        next.localStore.dataStore = first.localStore.dataStore
        runBlocking {
            // read() keeps collecting, so it runs in its own job while the loop below waits.
            val reader = launch { DataStoreReader(next).read() }
            // The loop polls every 10 ms, and withTimeout fails the test if nothing arrives within
            // 5 s.
            withTimeout(5000) { while (next.cachedVersions.isEmpty()) delay(10) }
            reader.cancel()
        }

        assertEquals(mapOf("c1" to "h7"), next.cachedVersions)
    }
}
