/*
 * Moves clips between tracks with TrackEditor.moveClipToTrack on a two-track composition. t0 is
 * enabled and holds a at 0 and b at 40; t1 is disabled and holds c. A proxy repository answers
 * composition lookups and records every other call's name with all but its last argument. Each
 * test then checks which calls were made, in what order, and with which track, layer and index.
 */
package app.curve.transform

import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.Track
import app.timeline2.Transform
import com.renbenix.cyvevia.model.domain.LayerType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import java.lang.reflect.Proxy

/** Moving a clip from one track of the timeline to another. */
@RunWith(RobolectricTestRunner::class)
class TrackEditorTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private val calls = ArrayList<Pair<String, List<Any?>>>()

    /**
     * The layers differ only in guid and start.
     */
    private fun layer(guid: String, start: Int) =
        Layer2(guid, LayerType.PHOTO, guid, start, 30, true, null, null, Transform(), BlendProperties(), BlurProperties(), null, false)

    private val a = layer("a", 0)
    private val b = layer("b", 40)
    private val composition = CompositionLayer(
        "root", "root",
        layers = listOf(
            Track("t0", true, com.renbenix.cyvevia.model.domain.TrackType.OTHER, linkedMapOf("a" to a, "b" to b)),
            Track("t1", false, com.renbenix.cyvevia.model.domain.TrackType.OTHER, linkedMapOf("c" to layer("c", 0))),
        )
    )

    /** Answers lookups with the composition and records every edit, which succeeds. */
    private val repository = Proxy.newProxyInstance(
        ProjectEditingRepository::class.java.classLoader, arrayOf(ProjectEditingRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "findComposition", "getCurrentComposition" -> composition
            else -> true.also { calls.add(method.name to args.orEmpty().dropLast(1)) }
        }
    } as ProjectEditingRepository

    @Test
    fun clipLeavesItsTrackAndJoinsTheTargetTrackTakingItsEnabledState() = runBlocking {
        // a leaves track index 0 (t0) for track index 1 (t1).
        assertTrue(TrackEditor(repository, 13).moveClipToTrack(0, 1, "root", "a", false, false))
        // t0 keeps b, so only a is taken off it; on t1 (disabled) a is stored disabled.
        assertEquals(listOf("renameProject", "updateLayerMask"), calls.map { it.first })
        // The first call names the source track and the clip; the second carries the target track
        // and the layer to add.
        assertEquals(listOf("root", "t0", "a"), calls[0].second)
        val moved = calls[1].second[2] as Layer2
        assertEquals(listOf("root", "t1"), calls[1].second.take(2))
        // The moved copy takes t1's disabled state.
        assertEquals("a" to false, moved.guid to moved.enabled)
    }

    @Test
    fun clipMovedToIndexMinusOneGetsANewTrackOnTop() = runBlocking {
        // Target index -1 asks for a new track.
        assertTrue(TrackEditor(repository, 13).moveClipToTrack(1, -1, "root", "c", false, true))
        // t1 holds only c, so the whole track goes; the new track is inserted at index 0.
        assertEquals(listOf("deleteProjectLayer", "updateProjectSettings"), calls.map { it.first })
        // The new track is the call's second argument and its insertion index the third; it holds
        // only c and is enabled.
        val track = calls[1].second[1] as Track
        assertEquals(0, calls[1].second[2])
        assertEquals(listOf("c"), track.layerList.map { it.guid })
        assertTrue(track.enable)
    }
}
