/*
 * Builds a photo layer that starts at frame 100 and lasts 300 frames, with an opacity ramp, and
 * checks the second part that LayerSplitter.splitLayer returns.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.blend.EffectMode
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.Layer2
import app.timeline2.Transform
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Splitting a layer on the timeline at the playhead. */
@RunWith(RobolectricTestRunner::class)
class LayerSplitterTest {
    /**
     * Opacity goes from 0 at key frame 10 to 1 at key frame 50, both counted from the layer's
     * start.
     */
    private val opacity = EffectMode(1f, listOf(KeyFrame(frameIndex = 10, value = FloatPropertyValue(0f)), KeyFrame(frameIndex = 50, value = FloatPropertyValue(1f))))
    private val layer = Layer2("p", LayerType.PHOTO, "p", 100, 300, true, null, null, Transform(), BlendProperties(opacity = opacity), BlurProperties(), null, false)

    @Test
    fun secondPartStartsAtTheSplitAndKeepsItsKeyFramesInPlace() {
        val part = LayerSplitter().splitLayer(layer, 130)!!
        // The split cuts 130 - 100 = 30 frames off, so 300 - 30 = 270 frames remain, ending at 400
        // as before.
        assertEquals(130 to 270, part.startFrame to part.frameCount)
        // Key frames are relative to the layer start, so they move 30 frames earlier.
        assertEquals(listOf(-20, 20), part.blend.opacity.keyFrames.map { it.frameIndex })
    }

    @Test
    fun splitOnTheLayerEdgesGivesNothing() {
        // Frame 100 is the layer's first frame and 400 is the end of its span, so neither split
        // leaves two parts.
        assertNull(LayerSplitter().splitLayer(layer, 100))
        assertNull(LayerSplitter().splitLayer(layer, 400))
    }
}
