/*
 * Checks that the in-memory project store moves between a root composition and one nested inside
 * it, and that an edit of the nested one reaches the root. deleteProject with a guid is expected
 * to make that composition current, and updateProject to replace it both as the current
 * composition and inside the root.
 */
package app.datasource

import app.timeline2.CompositionLayer
import app.timeline2.Track
import com.renbenix.cyvevia.model.domain.TrackType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryProjectDatasourceImplTest {

    /**
     * Wraps inner in a root composition with one track that maps inner's guid to inner, so inner
     * is reachable from the root.
     */
    private fun root(inner: CompositionLayer) =
        CompositionLayer("root", "Root", layers = listOf(Track("t1", true, TrackType.OTHER, mapOf(inner.guid to inner))))

    /** The open project's store enters a nested composition, and an edit of it reaches the root. */
    @Test
    fun nestedCompositionIsEnteredAndUpdatedInTheRoot() {
        val store = MemoryProjectDatasourceImpl()
        store.saveProject(root(CompositionLayer("c1", "Inner")))

        // Called with the nested guid, deleteProject is expected to make that composition current,
        // not to remove it.
        store.deleteProject("c1")
        assertEquals("c1", store.current()?.guid)

        val renamed = CompositionLayer("c1", "Renamed")
        // The assertions check the replacement by identity as the current composition and by name
        // through the root's layer lookup.
        store.updateProject(renamed)
        assertSame(renamed, store.current())
        assertEquals("Renamed", store.findProject("root")?.findLayer("c1")?.name)

        // The root's own guid takes the store back to the root.
        store.deleteProject("root")
        assertEquals("root", store.current()?.guid)
    }
}
