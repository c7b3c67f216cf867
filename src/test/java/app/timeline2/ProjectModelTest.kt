/*
 * Covers keyframe interpolation on EffectMode, layer lookup through nested CompositionLayer
 * tracks, and relative translation on Transform. Layers are built with default transform, blend
 * and blur properties.
 */
package app.timeline2

import app.blend.EffectMode
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.Vector3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The project model that the database and the project files hold. */
@RunWith(RobolectricTestRunner::class)
class ProjectModelTest {
    private fun layer(guid: String, start: Int = 0) =
        Layer2(guid, LayerType.PHOTO, guid, start, 30, true, null, null, Transform(), BlendProperties(), BlurProperties(), null, false)

    /**
     * The track's guid comes from its first layer, and layers sit in a LinkedHashMap keyed by
     * guid, which keeps insertion order.
     */
    private fun track(vararg layers: Layer2) = Track("t-" + layers[0].guid, layers = LinkedHashMap(layers.associateBy { it.guid }))

    @Test
    fun opacityIsInterpolatedBetweenKeyFramesAndClampedOutside() {
        val opacity = EffectMode(1f, listOf(KeyFrame(frameIndex = 0, value = FloatPropertyValue(0f)), KeyFrame(frameIndex = 10, value = FloatPropertyValue(1f))))
        // Frame 5 is halfway from 0 to 10, giving 0.5; frames before the first or after the last
        // keyframe take that keyframe's value.
        assertEquals(0.5f, (opacity.getValueAt(5) as FloatPropertyValue).value, 0.01f)
        assertEquals(FloatPropertyValue(0f), opacity.getValueAt(-3))
        assertEquals(FloatPropertyValue(1f), opacity.getValueAt(20))
    }

    @Test
    fun nestedLayersAreFoundWithTheCompositionThatHoldsThem() {
        val inner = CompositionLayer("inner", "inner", layers = listOf(track(layer("photo"))))
        val root = CompositionLayer("root", "root", layers = listOf(track(inner, layer("other", 5))))
        assertSame(inner.layers!![0].getLayer("photo"), root.findLayer("photo"))
        // getTrackGuidForLayer returns the guid of the composition holding the layer: photo sits
        // in inner, other directly in root.
        assertEquals("inner", root.getTrackGuidForLayer("photo"))
        assertEquals("root", root.getTrackGuidForLayer("other"))
        assertNull(root.findLayer("missing"))
    }

    @Test
    fun relativeTranslateAddsToTheCurrentPosition() {
        val moved = Transform().withTranslate(10, 20, 5, frame = 0).withTranslate(3, -4, frame = 0, relative = true)
        // The second call adds (3, -4) to (10, 20), giving (13, 16), and z stays 5 since it is not
        // passed.
        assertEquals(Vector3(13f, 16f, 5f), moved.translate.value)
    }
}
