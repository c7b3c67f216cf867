/*
 * Runs ProjectRepositoryImpl on a MemoryProjectDatasourceImpl that starts with a "root"
 * composition, whose track "t0" holds layer "a". Every call on the DAO proxy returns null. One
 * test adds a track and moves the layer into it, checking the event it emits and the current
 * composition. The other test shows that an edit naming a missing layer or project returns false
 * and leaves the current composition as the very same object.
 */
package us.renbenix.cyvevia.repository.project

import app.datasource.MemoryProjectDatasourceImpl
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.Track
import app.timeline2.Transform
import app.video.util.VideoHelper
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.database.dao.ProjectDao
import java.lang.reflect.Proxy

/** Edits of the open project go into the in-memory project and reach the listeners. */
@RunWith(RobolectricTestRunner::class)
class ProjectRepositoryImplTest {
    /**
     * The guid is used both as the layer id and as its third argument, and each layer spans frames
     * 0 to 30.
     */
    private fun layer(guid: String) =
        Layer2(guid, LayerType.PHOTO, guid, 0, 30, true, null, null, Transform(), BlendProperties(), BlurProperties(), null, false)

    private val cache = MemoryProjectDatasourceImpl().apply {
        saveProject(CompositionLayer("root", "root", layers = listOf(Track("t0", true, TrackType.OTHER, linkedMapOf("a" to layer("a"))))))
    }
    /**
     * Every DAO call returns null, so only the in-memory copy of the project can change.
     */
    private val dao = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProjectDao::class.java)) { _, _, _ -> null } as ProjectDao
    private val repository: ProjectEditingRepository = ProjectRepositoryImpl(dao, cache, Dispatchers.IO, VideoHelper(6))

    @Test
    fun layerMovesToANewTrackAndTheOpenProjectShowsIt() = runBlocking {
        // The new track "t1" goes in at position 1, after "t0".
        assertTrue(repository.updateProjectSettings("root", Track("t1", true, TrackType.OTHER, linkedMapOf()), 1))
        // The latest event in observeProjects must be a CompositionEvent that carries the changed
        // composition.
        val event = repository.observeProjects().value as CompositionEvent
        assertEquals(listOf("t0", "t1"), event.composition!!.layers!!.map { it.guid })
        // As the final assertion shows, this call puts layer "a" into track "t1".
        assertTrue(repository.updateLayerMask("root", "t1", layer("a")))
        // Together with the call before it, this leaves "t0" empty, so "a" ends up only in "t1".
        assertTrue(repository.renameProject("root", "t0", "a"))
        val current = repository.getCurrentComposition()!!
        assertEquals(listOf("t0" to emptyList(), "t1" to listOf("a")), current.layers!!.map { it.guid to it.layerList.map { l -> l.guid } })
    }

    @Test
    fun editOfAMissingLayerOrProjectChangesNothing() = runBlocking {
        val before = repository.getCurrentComposition()
        // "zz" is in no track.
        assertFalse(repository.updateLayerOrder("root", layer("zz")))
        // "other" is not a project in the cache.
        assertFalse(repository.setLayerEnabled("other", "t0", false))
        // assertSame requires the very same instance, so a failed edit must not even replace the
        // composition with an equal copy.
        assertSame(before, repository.getCurrentComposition())
    }
}
