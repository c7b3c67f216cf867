/*
 * Stores a composition and its tracks in an in-memory Room database, loads one project's rows
 * grouped by entity type, and rebuilds the composition from them. The groups are expected in
 * composition, track, layer order, with tracks sorted by their index field and rows of other
 * projects left out.
 */
package app.database.adapter

import androidx.room.Room
import app.data.entity.CompositionEntity
import app.data.entity.TrackEntity
import app.video.util.VideoHelper
import com.renbenix.cyvevia.model.domain.TrackType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.renbenix.cyvevia.database.CyveviaDatabase
import us.renbenix.cyvevia.database.EntityType

/** A saved project's rows are read back in order and rebuilt into its composition. */
@RunWith(RobolectricTestRunner::class)
class ProjectLoaderTest {
    /**
     * Each test instance gets its own empty in-memory database, and main-thread queries are
     * allowed because runBlocking runs the DAO calls on the test thread, which Robolectric treats
     * as the main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CyveviaDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun projectRowsComeBackByTypeWithTracksInIndexOrder() = runBlocking {
        val dao = db.projectDao
        dao.insertComposition(CompositionEntity("c1", "p1", "p1", "root"))
        // Index 1 is inserted before index 0, so the order checked below shows the load sorts by
        // index rather than by insertion.
        dao.insertTracks(listOf(TrackEntity("t1", "c1", 1, TrackType.OTHER, true, "p1"), TrackEntity("t0", "c1", 0, TrackType.AUDIO, false, "p1")))
        // This track belongs to another composition and project and must not show up in p1's rows.
        dao.insertTracks(listOf(TrackEntity("x", "c9", 0, TrackType.OTHER, true, "p2")))

        val rows = dao.loadProjectEntities("p1")
        // The LAYER key is expected even though no layer rows were inserted.
        assertEquals(listOf(EntityType.COMPOSITION, EntityType.TRACK, EntityType.LAYER), rows.keys.toList())
        assertEquals(listOf("t0", "t1"), rows.getValue(EntityType.TRACK).map { it.entityId })
        val composition = VideoHelper.buildComposition("p1", rows)!!
        assertEquals("c1" to listOf("t0", "t1"), composition.guid to composition.layers!!.map { it.guid })
    }
}
