/*
 * Checks that clampAnchorPoint holds a point inside the curve box: x within 0.001 to 0.999 and y
 * within -0.25 to 1.25. Also checks that getCategoryForType throws for a type it does not know.
 */
package us.renbenix.cyvevia.repository.curve

import android.graphics.PointF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurveUtilsTest {

    @Test
    fun anchorPointIsKeptInsideTheCurveBox() {
        // (0, -1) is clamped to the lower corner (0.001, -0.25), and (1, 2) on the next line to
        // the upper corner (0.999, 1.25).
        val low = PointF(0f, -1f).apply { clampAnchorPoint() }
        val high = PointF(1f, 2f).apply { clampAnchorPoint() }
        assertEquals(0.001f, low.x, 1e-6f)
        assertEquals(-0.25f, low.y, 1e-6f)
        assertEquals(0.999f, high.x, 1e-6f)
        assertEquals(1.25f, high.y, 1e-6f)
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownCurveTypeIsRefused() {
        150.getCategoryForType()
    }
}
