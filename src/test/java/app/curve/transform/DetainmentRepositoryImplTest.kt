/*
 * Tests DetainmentRepositoryImpl's key-frame edits on one photo clip that carries opacity key
 * frames at local frames 0 and 40. A proxy ProjectEditingRepository returns the composition for
 * both lookups and records the property passed to each updateLayerTransform call. Each test then
 * reads the key frames that were written. The cases cover adding an interpolated key frame, the
 * skew tab writing two properties, and a frame that already has a key.
 */
package app.curve.transform

import ai.cyvevia.video.editor.TransformUiType
import app.blend.EffectMode
import app.timeline2.AnimatedProperty
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.Track
import app.timeline2.Transform
import camera.CameraHolder
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.curve.CurveRepositoryImpl
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import java.lang.reflect.Proxy

/** Adding an opacity key frame to a clip at the playhead, between its existing key frames. */
@RunWith(RobolectricTestRunner::class)
class DetainmentRepositoryImplTest {
    /**
     * JUnit builds a new test instance for each test, so this list starts empty every time.
     */
    private val written = ArrayList<AnimatedProperty>()

    /**
     * The values are 0 at local frame 0 and 1 at local frame 40; no interpolation type is given.
     */
    private val opacity = EffectMode(
        1f, listOf(KeyFrame(frameIndex = 0, value = FloatPropertyValue(0f)), KeyFrame(frameIndex = 40, value = FloatPropertyValue(1f)))
    )
    /**
     * The start frame 20 shifts every timeline frame below to a local one: local = timeline - 20.
     */
    private val clip = Layer2(
        "a", LayerType.PHOTO, "a", 20, 60, true, null, null, Transform(), BlendProperties(opacity = opacity), BlurProperties(), null, false
    )
    private val composition = CompositionLayer(
        "root", "root", layers = listOf(Track("t0", true, TrackType.OTHER, linkedMapOf("a" to clip)))
    )

    /** Answers with the composition and keeps every property written, each write succeeding. */
    private val repository = Proxy.newProxyInstance(
        ProjectEditingRepository::class.java.classLoader, arrayOf(ProjectEditingRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "findComposition", "getCurrentComposition" -> composition
            else -> true.also { if (method.name == "updateLayerTransform") written.add(args[2] as AnimatedProperty) }
        }
    } as ProjectEditingRepository

    /**
     * editor defaults to a LayerEditUseCase, and the skew test passes a TrackEditor in its place.
     */
    private fun keyFrameAction(editor: Any = LayerEditUseCase(repository, 13)) = DetainmentRepositoryImpl(
        repository, LayerEditUseCase(repository, 13), CameraHolder(null), editor, CurveRepositoryImpl()
    )

    @Test
    fun newKeyFrameIsInsertedAtTheLayerLocalFrameWithTheInterpolatedValue() = runBlocking {
        assertTrue(keyFrameAction().updateOpacityKeyFrames("a", 40, null))
        // Timeline frame 40 on a clip starting at 20 is local frame 20, halfway from 0 to 1.
        val keys = written.last().keyFrames
        assertEquals(listOf(0, 20, 40), keys.map { it.frameIndex })
        assertEquals(0.5f, (keys[1].value as FloatPropertyValue).value, 0.01f)
    }

    @Test
    fun skewTabKeysBothSkewAndItsAxisAtTheLayerLocalFrame() = runBlocking {
        val action = keyFrameAction(TrackEditor(repository))
        // Timeline 35 is local 15. The action must make two updateLayerTransform writes, one for
        // each property the skew tab keys.
        assertTrue(action.updateTransformKeyFrames("a", TransformUiType.SKEW, 35, null))
        // Each type gets its first key frame at local frame 15.
        assertEquals(2, written.size)
        written.forEach { assertEquals(listOf(15), it.keyFrames.map { key -> key.frameIndex }) }
    }

    @Test
    fun keyFrameAlreadyAtTheFrameIsKeptAsItIs() = runBlocking {
        // Timeline 60 is local 40, where a key already sits, so the list stays [0, 40] and that
        // key keeps its value of 1.
        assertTrue(keyFrameAction().updateOpacityKeyFrames("a", 60, null))
        assertEquals(listOf(0, 40), written.last().keyFrames.map { it.frameIndex })
        assertEquals(1f, (written.last().keyFrames[1].value as FloatPropertyValue).value)
    }
}
