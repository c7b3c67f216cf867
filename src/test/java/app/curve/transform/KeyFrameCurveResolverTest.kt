/*
 * Covers KeyFrameCurveResolver.findSurroundingKeyFrames and LayerEditUseCase.setOpacityKeyFrame
 * over three keys at 0, 20 and 40. The keys share type 205 and custom control points. The
 * neighbour lookup skips a key sitting on the asked frame and returns the keys before and after
 * it, resetting the curve on the sides that face that frame. The move test writes through a proxy
 * repository and reads the last key list written.
 */
package app.curve.transform

import android.graphics.PointF
import app.blend.EffectMode
import app.timeline2.AnimatedProperty
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.Track
import app.timeline2.Transform
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.curve.CurveRepositoryImpl
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import java.lang.reflect.Proxy

/** Track key frames: the neighbours of a key frame and moving an opacity key frame. */
@RunWith(RobolectricTestRunner::class)
class KeyFrameCurveResolverTest {
    /**
     * Each value is frame/100 and the controls are (0.1, 0.1) and (0.9, 0.9), so any control the
     * resolver replaces is easy to tell apart.
     */
    private fun key(frame: Int, type: Int = 205) =
        KeyFrame(type, frame, FloatPropertyValue(frame / 100f), PointF(0.1f, 0.1f), PointF(0.9f, 0.9f))

    private val keys = listOf(key(0), key(20), key(40))

    @Test
    fun neighboursOfAKeyFrameTakeTheDefaultCurveOnTheirFacingSides() {
        val curves = CurveRepositoryImpl()
        // The neighbours come back as a pair, and either one may be null.
        val (left, right) = KeyFrameCurveResolver(curves).findSurroundingKeyFrames(20, keys)
        // The key frame sitting on frame 20 is skipped: its neighbours are 0 and 40.
        assertEquals(0, left!!.frameIndex)
        // The left neighbour takes the default curve's type and its first point as the out
        // control; its in control, facing away, stays at (0.1, 0.1).
        assertEquals(curves.getDefaultCurve().type, left.type)
        assertEquals(curves.getDefaultCurve().toPair.first, left.outControl)
        assertEquals(PointF(0.1f, 0.1f), left.inControl)
        assertEquals(40, right!!.frameIndex)
        // The right neighbour keeps type 205, but its in control becomes the default curve's
        // second point.
        assertEquals(205, right.type)
        assertEquals(curves.getDefaultCurve().toPair.second, right.inControl)
    }

    @Test
    fun noKeyFrameBeforeTheFirstOne() {
        val (left, right) = KeyFrameCurveResolver(CurveRepositoryImpl()).findSurroundingKeyFrames(0, keys)
        // At frame 0 no key lies before, so left is null and right is the key at 20.
        assertNull(left)
        assertEquals(20, right!!.frameIndex)
    }

    @Test
    fun movingAnOpacityKeyFramePastItsNeighbourKeepsTheListSorted() = runBlocking {
        val written = ArrayList<AnimatedProperty>()
        val clip = Layer2(
            "a", LayerType.PHOTO, "a", 0, 60, true, null, null, Transform(),
            BlendProperties(opacity = EffectMode(1f, keys)), BlurProperties(), null, false
        )
        val composition = CompositionLayer(
            "root", "root", layers = listOf(Track("t0", true, TrackType.OTHER, linkedMapOf("a" to clip)))
        )
        // Here only getCurrentComposition returns the composition. Every other call answers true,
        // and updateLayerTransform's third argument is recorded.
        val repository = Proxy.newProxyInstance(
            ProjectEditingRepository::class.java.classLoader, arrayOf(ProjectEditingRepository::class.java)
        ) { _, method, args ->
            when (method.name) {
                "getCurrentComposition" -> composition
                else -> true.also { if (method.name == "updateLayerTransform") written.add(args[2] as AnimatedProperty) }
            }
        } as ProjectEditingRepository
        val editor = LayerEditUseCase(repository, 13)

        // The key frame at 0 moves to 30, between 20 and 40.
        editor.setOpacityKeyFrame("a", 0, 30)
        // Key 0 moved to 30 lands after 20, so the written list is re-sorted to 20, 30, 40 instead
        // of being kept in insertion order.
        assertEquals(listOf(20, 30, 40), written.last().keyFrames.map { it.frameIndex })
    }
}
