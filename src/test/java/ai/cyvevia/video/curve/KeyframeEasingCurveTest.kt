/*
 * Looks up built-in curves in CurveRepositoryImpl and checks how a BezierCurveSegment built from a
 * curve's two control points maps x to y. The cases are symmetric easing, identity for the default
 * curve, overshoot for a back curve, and bounce curves kept out of the Bézier list.
 */
package ai.cyvevia.video.curve

import android.graphics.PointF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.curve.Curve
import us.renbenix.cyvevia.repository.curve.CurveRepositoryImpl

/** A built-in easing from the curve repository shapes the segment between two key frames. */
@RunWith(RobolectricTestRunner::class)
class KeyframeEasingCurveTest {

    private val repository = CurveRepositoryImpl()

    @Test
    fun builtInEaseIsSlowAtTheEndsAndSymmetric() {
        val ease = repository.getCurveByType(103)!!
        val (c0, c1) = ease.toPair
        val segment = BezierCurveSegment(c0, c1)
        assertEquals(0.5f, segment.yForX(0.5f), 0.01f)
        // The curve is below the diagonal near 0 and above it near 1, so the segment starts and
        // ends slowly.
        assertTrue(segment.yForX(0.1f) < 0.1f)
        assertTrue(segment.yForX(0.9f) > 0.9f)
    }

    @Test
    fun linearCurveGivesTheFrameFractionBack() {
        val (c0, c1) = repository.getDefaultCurve().toPair
        assertEquals(0.3f, BezierCurveSegment(c0, c1).yForX(0.3f), 1e-6f)
    }

    @Test
    fun backCurveIsClampedButStillOvershoots() {
        // Type 114 is reached through its index in the BEZIER list, not by its type.
        val (c0, c1) = repository.getCurveAt(Curve.Category.BEZIER, repository.getCurveIndex(Curve.Category.BEZIER, 114))!!.toPair
        assertEquals(-0.25f, c0.y, 1e-6f)
        assertEquals(1.25f, c1.y, 1e-6f)
        // Control points outside 0..1 make the curve, sampled every 0.01 of x, dip under 0 and
        // rise over 1.
        val (min, max) = BezierCurveSegment(c0, c1).findExtremes(0f, 1f, 0.01f)
        assertTrue(min.y < 0f)
        assertTrue(max.y > 1f)
    }

    @Test
    fun bounceCurvesAreNoBezierAndKeepTheirPoint() {
        assertEquals(Curve.Category.BOUNCE, repository.getCategoryByType(202))
        assertEquals(PointF(3.0f, 0.2f), repository.getCurveByType(202)!!.toPair.first)
        // -1: type 202 has no place in the BEZIER list.
        assertEquals(-1, repository.getCurveIndex(Curve.Category.BEZIER, 202))
    }
}
