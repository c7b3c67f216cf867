/*
 * Opens a new in-memory Room CyveviaDatabase before each test and closes it afterwards, so every
 * test starts from empty tables. The tests use the project, font and particle DAOs. A project is
 * saved with its composition and later removed with the whole graph, a font is inserted and
 * observed, and particle materials are cleared one type at a time. The flows are read with
 * first(), which takes the current table contents.
 */
package us.renbenix.cyvevia.database

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import us.renbenix.cyvevia.database.model.ParticleInfoEntity
import us.renbenix.cyvevia.database.model.ResFileInfoEntity
import app.data.entity.CompositionEntity
import app.data.entity.FontEntity
import app.data.entity.ParticleEntity
import app.data.entity.ProjectEntity
import com.renbenix.cyvevia.model.domain.ProjectOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CyveviaDatabaseTest {
    private lateinit var db: CyveviaDatabase

    @Before
    fun open() {
        // Main-thread queries are allowed because runBlocking calls the DAOs on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CyveviaDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    /**
     * Only the id and the owner vary between calls, and with the default owner the stored row has
     * a null owner.
     */
    private fun project(id: String, owner: ProjectOwner? = null) = ProjectEntity(
        id, "Trip", 3, 1000L, 2000L, "1080p", "16:9", 1920, 1080, "30", "cover.png", 90,
        null, true, 0.5f, 1, 2, 3, false, "", false, "local", "", owner
    )

    @Test
    fun storesAndReadsProjectWithComposition() = runBlocking {
        val dao = db.projectDao
        // The composition points at "p1", and the call must return true for the project and its
        // composition to count as saved.
        assertTrue(dao.saveProjectWithComposition(project("p1", ProjectOwner("u1", "Ann")), CompositionEntity("c1", "p1", "p1", "Main")))
        val read = dao.getProjectEntity("p1")!!
        assertEquals("Trip", read.projectName)
        // The owner must come back equal, so both of its fields survive storage.
        assertEquals(ProjectOwner("u1", "Ann"), read.projectOwner)
        assertEquals(listOf("p1"), dao.observeProjectList().first().map { it.projectId })
        // Deleting the graph removes the project row with its compositions.
        assertTrue(dao.deleteProjectGraphById("p1"))
        assertNull(dao.getProjectEntity("p1"))
    }

    @Test
    fun storesAndObservesFonts() = runBlocking {
        val font = FontEntity("f1", "cat", "Serif", "/fonts/serif.ttf", 1, null, null, false)
        db.fontDao.insertFont(font)
        // The inserted font must read back equal in every field, including its nulls.
        assertEquals(listOf(font), db.fontDao.observeFonts().first())
    }

    /**
     * The two resource URLs are built from the id, so particles with different ids differ in their
     * nested info as well as in the key.
     */
    private fun particle(id: String, type: Int) = ParticleEntity(
        id, "cat", "snow", "Snow", type, "cover.png", false,
        ParticleInfoEntity(ResFileInfoEntity("http://cdn/$id.unity", "unity"), ResFileInfoEntity("http://cdn/$id.png", "png"), 4, 2)
    )

    @Test
    fun particlesAreReplacedPerType() = runBlocking {
        val dao = db.particleMaterialDao
        // Two materials are stored, "p1" with type 1 and "p2" with type 2.
        dao.insertParticleMaterials(arrayListOf(particle("p1", 1), particle("p2", 2)))
        // Syncing one type first clears that type's rows only.
        dao.deleteParticleMaterials(1)
        assertNull(dao.getParticleMaterial("p1"))
        // particle_info goes through its JSON column and comes back equal.
        assertEquals(particle("p2", 2), dao.getParticleMaterial("p2"))
    }
}
