/*
 * Checks EffectMode's key-framed opacity and the copy rules of both properties. A helper builds a
 * two-key fade from 0 at frame 10 to 1 at frame 20 with a chosen interpolation type and chosen
 * control points. The tests read values inside and outside that span and compare copies made with
 * and without new key frames.
 */
package app.blend

import android.graphics.PointF
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A layer's blend mode and its key-framed opacity. */
@RunWith(RobolectricTestRunner::class)
class BlendModeOpacityTest {

    /**
     * type is stored on both keys; c0 becomes the first key's out control and c1 the second key's
     * in control.
     */
    private fun opacity(type: Int, c0: PointF = PointF(0.25f, 0.25f), c1: PointF = PointF(0.75f, 0.75f)) = EffectMode(
        1f,
        listOf(
            KeyFrame(type, 10, FloatPropertyValue(0f), outControl = c0),
            KeyFrame(type, 20, FloatPropertyValue(1f), inControl = c1),
        )
    )

    @Test
    fun linearOpacityKeyFramesFadeEvenly() {
        val fade = opacity(100)
        // Frame 15 is halfway between 10 and 20, so the fade built with type 100 is expected to be
        // at 0.5.
        assertEquals(0.5f, (fade.getValueAt(15) as FloatPropertyValue).value, 1e-4f)
        // Before the first and after the last key frame the ends hold.
        assertEquals(0f, (fade.getValueAt(3) as FloatPropertyValue).value, 0f)
        assertEquals(1f, (fade.getValueAt(40) as FloatPropertyValue).value, 0f)
    }

    @Test
    fun easedOpacityStartsSlowly() {
        val fade = opacity(103, PointF(0.42f, 0f), PointF(0.58f, 1f))
        // Frame 12 is 20% of the way through the span; with type 103 and controls (0.42, 0) and
        // (0.58, 1), the value must stay below 0.2.
        assertTrue((fade.getValueAt(12) as FloatPropertyValue).value < 0.2f)
        // These control points mirror each other about the centre, so the midpoint still lands
        // near 0.5.
        assertEquals(0.5f, (fade.getValueAt(15) as FloatPropertyValue).value, 0.01f)
    }

    @Test
    fun opacityCopyKeepsKeyFramesUnlessGiven() {
        val fade = opacity(100)
        // A null key-frame list keeps the existing keys while the value becomes 0.3.
        val copy = fade.copy(FloatPropertyValue(0.3f), null)
        assertEquals(fade.keyFrames, copy.keyFrames)
        assertEquals(0.3f, (copy.value as FloatPropertyValue).value, 0f)
    }

    @Test
    fun blendModeIsNeverKeyFramed() {
        val mode = BlendModeProperty(5)
        // The key frames handed to the copy are dropped, and a null value keeps the old mode, as
        // the last assert shows.
        val copy = mode.copy(IntPropertyValue(7), opacity(100).keyFrames) as BlendModeProperty
        assertEquals(7, copy.mode)
        assertTrue(copy.keyFrames.isEmpty())
        assertEquals(5, (mode.copy(null, null) as BlendModeProperty).mode)
    }
}
