package ai.cyvevia.video.paycommon

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J39: the receipts kept for "restore purchases" are stored newest first. */
@RunWith(RobolectricTestRunner::class)
class RestoreRecordStoreTest {
    @Test
    fun savedRecordsComeBackNewestFirst() = runBlocking {
        val store = RestoreRecordStore(RuntimeEnvironment.getApplication())
        assertEquals(emptyList<RestoreData>(), store.observeRecords().first())
        val a = RestoreData("o1", "plan1", "p1")
        val b = RestoreData("o2", "plan2", "p2")
        store.saveRecord(a)
        store.saveRecord(b)
        assertEquals(listOf(b, a), store.observeRecords().first())
    }
}
