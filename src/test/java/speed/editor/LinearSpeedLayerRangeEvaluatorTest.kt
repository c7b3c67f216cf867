/*
 * Checks that evaluateRange gives the frames a clip may span on its track, from the end of the
 * clip before it to the start of the clip after it, with 0 and Int.MAX_VALUE at the track's ends,
 * and that an id missing from the track throws IllegalArgumentException.
 */
package speed.editor

import app.timeline2.Layer2
import app.timeline2.Transform
import com.renbenix.cyvevia.model.domain.LayerType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How far a clip may grow or shrink under a linear speed change, between its neighbours. */
@RunWith(RobolectricTestRunner::class)
class LinearSpeedLayerRangeEvaluatorTest {

    /**
     * The third argument is the start frame and the fourth is the length, so a clip ends at start
     * plus count.
     */
    private fun clip(id: String, start: Int, count: Int) =
        Layer2(id, LayerType.VIDEO, start, count, true, null, transform = Transform())

    /**
     * The clips end at 30, 60 and 100, which gives these ranges: "b" gets 30..90 (the end of "a"
     * to the start of "c"), "a" gets 0..40 and "c" gets 60..Int.MAX_VALUE.
     */
    private val track = listOf(clip("a", 0, 30), clip("b", 40, 20), clip("c", 90, 10))

    @Test
    fun middleClipMayFillTheGapUpToTheNextClip() {
        assertEquals(30..90, LinearSpeedLayerRangeEvaluator().evaluateRange("b", track))
    }

    @Test
    fun firstAndLastClipsAreBoundedByTheTrackEnds() {
        val evaluator = LinearSpeedLayerRangeEvaluator()
        assertEquals(0..40, evaluator.evaluateRange("a", track))
        assertEquals(60..Int.MAX_VALUE, evaluator.evaluateRange("c", track))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aClipFromAnotherTrackIsRefused() {
        LinearSpeedLayerRangeEvaluator().evaluateRange("z", track)
    }
}
