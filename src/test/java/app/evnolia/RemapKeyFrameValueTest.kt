/*
 * Exercises ChangeEvnoLiaKeyFrameValueUseCase against a hand-built composition: one track holding
 * a video layer whose speed control has remap key frames at local frames 0 and 60, showing source
 * frames 0 and 60. The repository is a dynamic Proxy. It returns that composition for both lookups
 * and records the arguments of any other call in saved. Each test can then check what the use case
 * wrote back, or that it wrote nothing.
 */
package app.evnolia

import app.editor.model.AudioInfo
import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.Track
import app.timeline2.Transform
import app.timeline2.VideoContent
import com.google.common.reflect.L
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import java.lang.reflect.Proxy

/** A time-remap key frame is pointed at another source frame; equal neighbours make a freeze. */
@RunWith(RobolectricTestRunner::class)
class RemapKeyFrameValueTest {
    /**
     * One entry per repository call other than the lookups, holding its arguments without the last
     * one.
     */
    private val saved = ArrayList<List<Any?>>()

    /**
     * Builds a NORMAL remap key frame at a local frame, showing the given source frame.
     */
    private fun remap(frame: Int, source: Int) =
        KeyFrame(frameIndex = frame, value = RemapKeyFramePropertyValue(source, RemapKeyFrameType.NORMAL, false))

    private val content = VideoContent(
        0, 1920, 1080, null, "res", null, 60, 30f, null, AudioInfo(emptyList<Any>(), 100, 0f, 0f),
        isExplained = false, end = 60, speedControl = SpeedControl(ClipTrack(listOf(remap(0, 0), remap(60, 60))))
    )
    /**
     * The first test treats timeline frame 160 as this layer's local frame 60, which rests on the
     * 100 given here.
     */
    private val layer = Layer2(
        "v", LayerType.VIDEO, "v", 100, 60, true, content, null, Transform(), BlendProperties(), BlurProperties(), null, false
    )
    private val composition = CompositionLayer(
        "root", "root", layers = listOf(Track("t0", true, TrackType.OTHER, linkedMapOf("v" to layer)))
    )

    /**
     * A call to any method other than the two lookups is recorded and answered with true.
     */
    private val repository = Proxy.newProxyInstance(
        ProjectEditingRepository::class.java.classLoader, arrayOf(ProjectEditingRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "findComposition", "getCurrentComposition" -> composition
            else -> true.also { saved.add(args.orEmpty().dropLast(1)) }
        }
    } as ProjectEditingRepository

    private val useCase = ChangeEvnoLiaKeyFrameValueUseCase(repository, A(1), L(repository))

    @Test
    fun endKeyFramePointedAtTheStartFreezesTheClip() = runBlocking {
        // Timeline frame 160 is the key frame at local frame 60; it now shows source frame 0.
        assertEquals(true, useCase.changeKeyFrameValue("v", 160, 0, 0))
        assertEquals(listOf("root", "v"), saved.single().take(2))
        // The third argument of the write is the new VideoContent; its remap track must still be a
        // ClipTrack.
        val keyFrames = ((saved.single()[2] as VideoContent).speedControl.remap as ClipTrack).keyFrames
        val values = keyFrames.map { it.value as RemapKeyFramePropertyValue }
        // Both key frames now show source frame 0, so the clip holds one frame from start to end,
        // and both are retyped as LOCK_ALL_FREEZE.
        assertEquals(listOf(0, 0), values.map { it.i })
        assertTrue(values.all { it.t == RemapKeyFrameType.LOCK_ALL_FREEZE })
    }

    @Test
    fun frameWithoutKeyFrameChangesNothing() = runBlocking {
        // Timeline frame 130 is local frame 30, between the two key frames, so the call returns
        // false and nothing is saved.
        assertEquals(false, useCase.changeKeyFrameValue("v", 130, 5, 0))
        assertTrue(saved.isEmpty())
    }
}
