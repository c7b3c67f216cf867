/*
 * Checks a store of purchase-restore records against the application's shared DataStore under
 * Robolectric. One case saves two records in turn and reads back the first emission of
 * observeRecords. The other saves two records at once from Default-dispatcher coroutines. Both
 * cases share the app-wide dataStore, so the second clears it when it ends.
 */
package ai.cyvevia.video.paycommon

import org.robolectric.RuntimeEnvironment
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The receipts kept for "restore purchases" are stored newest first. */
@RunWith(RobolectricTestRunner::class)
class RestoreRecordStoreTest {
    @Test
    fun savedRecordsComeBackNewestFirst() = runBlocking {
        val store = RestoreRecordStore(RuntimeEnvironment.getApplication())
        // Empty only if nothing was saved earlier; the other case clears what it saves.
        assertEquals(emptyList<RestoreData>(), store.observeRecords().first())
        val a = RestoreData("o1", "plan1", "p1")
        val b = RestoreData("o2", "plan2", "p2")
        store.saveRecord(a)
        store.saveRecord(b)
        // Saving a then b reads back as [b, a].
        assertEquals(listOf(b, a), store.observeRecords().first())
    }

    @Test
    fun recordsSavedAtTheSameTimeAreBothKept() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val store = RestoreRecordStore(app)
        // Records left by an earlier case are kept in the expected set.
        val before = store.observeRecords().first()
        val records = listOf(RestoreData("o3", "plan3", "p3"), RestoreData("o4", "plan4", "p4"))
        // Both saves run concurrently; awaitAll waits for both before the read.
        records.map { async(Dispatchers.Default) { store.saveRecord(it) } }.awaitAll()
        // Compared as sets because the order of two concurrent saves is not fixed; a lost write
        // would drop o3 or o4.
        assertEquals((records + before).toSet(), store.observeRecords().first().toSet())
        // Leaves the shared store as the other case expects it.
        app.dataStore.edit { it.clear() }
        // Makes the runBlocking body return Unit rather than the edited Preferences, so the test
        // method stays void.
        Unit
    }
}
