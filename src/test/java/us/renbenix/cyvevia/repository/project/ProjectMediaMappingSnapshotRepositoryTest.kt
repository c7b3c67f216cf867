/*
 * Checks the rules for writing the media mapping snapshot kept for each project id. Entries such
 * as "a%20b_3" are URL-decoded and split at the underscore into the pair ("a b", 3). A snapshot
 * can be copied to another project id. After deletion, reading gives an empty set.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProjectMediaMappingSnapshotRepositoryTest {
    /**
     * The repository is created with the application context, and its snapshots stay in place from
     * one call to the next.
     */
    private val repository: ProjectMediaMappingSnapshotRepository =
        ProjectMediaMappingSnapshotRepositoryImpl(RuntimeEnvironment.getApplication())

    @Test
    fun snapshotIsWrittenOnceUpdatedCopiedAndDeleted() = runBlocking {
        // Updating needs an existing snapshot; saving refuses to overwrite one.
        assertFalse(repository.updateMappingList("p1", listOf("a_1")))
        assertTrue(repository.saveMappingList("p1", listOf("a%20b_3", "c_1")))
        assertFalse(repository.saveMappingList("p1", listOf("x_9")))
        // The refused second save leaves the first list stored, so "x_9" does not appear.
        assertEquals(setOf("a b" to 3, "c" to 1), repository.getMappingSnapshot("p1"))

        // Updating replaces the whole list, so "a b" is dropped and "c" now has the count 2.
        assertTrue(repository.updateMappingList("p1", listOf("c_2")))
        // Copying "p1" to "p2" carries over the updated list.
        assertTrue(repository.saveMappingSnapshot("p1", "p2"))
        // Copying "p2" onto itself returns false.
        assertFalse(repository.saveMappingSnapshot("p2", "p2"))
        assertEquals(setOf("c" to 2), repository.getMappingSnapshot("p2"))

        assertTrue(repository.deleteMappingSnapshot("p1"))
        // After deletion, reading gives an empty set and does not fail.
        assertEquals(emptySet<Pair<String, Int>>(), repository.getMappingSnapshot("p1"))
    }
}
