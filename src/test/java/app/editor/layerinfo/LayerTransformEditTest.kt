/*
 * Runs transform and track edits against a repository proxy that serves one composition and
 * collects every saved transform in a list. Scaling between two key frames must add a key at the
 * interpolated value. Applying a skew curve must save skew and skew axis in separate writes, each
 * with its control point's coordinates swapped. A layer that runs into the next layer on its track
 * must be cut to end where that layer starts.
 */
package app.editor.layerinfo

import android.graphics.PointF
import app.curve.transform.CurveApplyValidator
import app.curve.transform.LayerEditUseCase
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.Track
import app.timeline2.Transform
import app.transform3.ScaleProperty
import app.transform3.SkewAxisProperty
import app.transform3.SkewProperty
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.Vector3
import curve.LayoutSolver
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.apache.tika.fork.CompositeHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/** The editing helper the graph builds as L(repository) for the transform and track use cases. */
@RunWith(RobolectricTestRunner::class)
class LayerTransformEditTest {

    /**
     * Makes a video layer at the given start frame and frame count, with a default transform
     * unless one is given.
     */
    private fun layer(guid: String, start: Int, count: Int, transform: Transform = Transform()) =
        Layer2(guid, LayerType.VIDEO, start, count, true, null, transform = transform)

    /** A repository holding one composition; transform saves land in [saved]. */
    private fun repository(composition: CompositionLayer, saved: MutableList<Transform>): ProjectEditingRepository =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProjectEditingRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getCurrentComposition" -> composition
                "findComposition" -> composition
                "updateProjectTemplate" -> { saved += args[2] as Transform; true }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as ProjectEditingRepository

    /**
     * Puts all the given layers on one track of the composition comp, keyed by guid, so of two
     * layers with the same guid only the last is kept.
     */
    private fun composition(vararg layers: Layer2) = CompositionLayer(
        "comp", "c",
        layers = listOf(Track("t0", true, TrackType.OTHER, layers.associateBy { it.guid })),
    )

    @Test
    fun scalingAnAnimatedLayerBetweenKeyFramesKeysThatFrame() = runBlocking {
        // Scale goes from 1 at local frame 0 to 3 at local frame 20, while z stays 1.
        val keyFrames = listOf(KeyFrame(frameIndex = 0, value = Vector3(1f, 1f, 1f)), KeyFrame(frameIndex = 20, value = Vector3(3f, 3f, 1f)))
        // The layer starts at frame 100, so its key frames sit at 100 and 120 on the timeline.
        val target = layer("a", 100, 50, Transform(scale = ScaleProperty(keyFrames = keyFrames)))
        val saved = mutableListOf<Transform>()
        val repository = repository(composition(target), saved)

        // The keying is saved first; the use case then writes its value onto that key frame.
        L(repository).T("a", ai.cyvevia.video.editor.TransformUiType.SCALE, 110)
        // single() fails unless exactly one transform was saved.
        val keyed = saved.single().scale.keyFrames
        assertEquals(listOf(0, 10, 20), keyed.map { it.frameIndex })
        // Frame 110 is local frame 10, halfway between the two keys, so the new key holds the
        // midpoint 2 of 1 and 3 in x and y.
        assertEquals(Vector3(2f, 2f, 1f), keyed[1].value)
    }

    @Test
    fun invertingASkewCurveGivesEachOfItsTypesItsOwnInversion() = runBlocking {
        // Each curve runs from 0 to 1 over frames 0 to 20, with an in-control point on its first
        // key only.
        fun keys(control: PointF) = listOf(KeyFrame(frameIndex = 0, value = FloatPropertyValue(0f), inControl = control), KeyFrame(frameIndex = 20, value = FloatPropertyValue(1f)))
        // Skew and axis get different control points, so their results can be told apart.
        val target = layer("a", 100, 50, Transform(skew = SkewProperty(keyFrames = keys(PointF(0.1f, 0.2f))), skewAxis = SkewAxisProperty(keyFrames = keys(PointF(0.3f, 0.4f)))))
        val saved = mutableListOf<Transform>()
        val repository = repository(composition(target), saved)

        // Every collaborator that takes a repository gets the same proxy, so both writes land in
        // the one saved list.
        CurveApplyValidator(L(repository), repository, LayerEditUseCase(repository, 2), LayoutSolver(CompositeHelper(1)))
            .canApplyTransforms("comp", "a", ai.cyvevia.video.editor.TransformUiType.SKEW, 100)
        // The skew is written from its own key frames, and the axis's write leaves it as it was.
        assertEquals(PointF(0.2f, 0.1f), saved[0].skew.keyFrames[0].outControl)
        // Comparing with the layer's original keys shows the second write starts from the
        // unmodified layer, not from the first write's result.
        assertEquals(target.transform.skew.keyFrames, saved[1].skew.keyFrames)
        assertEquals(PointF(0.4f, 0.3f), saved[1].skewAxis.keyFrames[0].outControl)
    }

    @Test
    fun aLayerRunningIntoTheNextOneOnItsTrackIsShortened() {
        // Layer b starts at 130, inside a's span from 100 to 150.
        val next = layer("b", 130, 10)
        val moved = layer("a", 100, 50)
        val helper = L(repository(composition(next, moved), mutableListOf()))

        // 30 is the distance from a's start at 100 to b's start at 130, the most frames a can keep
        // without reaching b.
        assertEquals(30, helper.Q(moved, 0).frameCount)
        val fitting = layer("a", 100, 20)
        // A layer ending at 120 already fits before 130 and is expected back as the very same
        // object, not a copy.
        assertSame(fitting, helper.Q(fitting, 0))
    }
}
