/*
 * Tests how a CompositionLayer project becomes engine entities and parameters, and how
 * UnityAeMethodCallback passes a decoder seek to a registered data callback. It also tests how a
 * running engine answers through UnityEffectBridge. The last test starts the player and wires the
 * bridge, then sends an entity update, a background colour and a render size. It reads back a
 * completion, a screen colour, a frame buffer and a bounding box.
 */
package us.renbenix.unityae

import android.app.Activity
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.ParticleProperty
import app.timeline2.Track
import app.timeline2.Transform
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.ParticleColorKey
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.TrackType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import ai.cyvevia.video.unitynativebridge.UnityNativeBridge
import android.graphics.Color
import app.player2.UnityEffectBridge
import ai.cyvevia.video.editor.main.usecase.AuxiliaryDataType
import ai.cyvevia.video.editor.main.usecase.FetchLayerAuxiliaryInfoUseCase
import app.editor.layerinfo.ContentConverter
import media.MediaInfoStore
import org.junit.After
import us.renbenix.unityae.api.IUnityDataCallbackApi
import us.renbenix.unityae.api.UnityAeMethodCallback
import videoinfo.VideoProbe
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The project goes to the Unity AE engine as entities, and the engine answers what it is sent. */
@RunWith(RobolectricTestRunner::class)
class UnityAeEngineTest {
    /**
     * Layers made here differ only in guid, start frame and frame count; every other argument is
     * fixed.
     */
    private fun layer(guid: String, start: Int, frames: Int) =
        Layer2(guid, LayerType.PHOTO, guid, start, frames, true, null, null, Transform(), BlendProperties(), BlurProperties(), null, false)

    /**
     * The photo runs from frame 15 to 105, past the root's 60 frames; the audio layer sits on an
     * AUDIO track.
     */
    private fun project() = CompositionLayer(
        "root", "root", frameCount = 60,
        layers = listOf(
            Track("main", TrackType.OTHER, linkedMapOf("photo" to layer("photo", 15, 90))),
            Track("music", TrackType.AUDIO, linkedMapOf("audio" to layer("audio", 0, 30))),
        )
    )

    @Test
    fun compositionBecomesOneEntityWithItsOtherTrackLayers() {
        val entity = project().asAeEngineEntity(30)
        assertEquals("root", entity.guid)
        assertEquals(0.0, entity.start, 0.0)
        // The layers reach frame 105, past the composition's own 60 frames: 105 / 30 s.
        assertEquals(3.5, entity.duration, 1e-9)
        // single() requires exactly one child, so the audio track's layer must not become one.
        val child = entity.childEntities!!.single()
        assertEquals("photo", child.guid)
        // At 30 fps the start is 15 / 30 = 0.5 s and the duration is 90 / 30 = 3.0 s.
        assertEquals(0.5, child.start, 1e-9)
        assertEquals(3.0, child.duration, 1e-9)
        assertEquals("Translate", child.parameters!!.first().name)
    }

    @Test
    fun aConstantColourKeyReachesTheEngineAsItsJsonText() {
        val keys = ParticleColorKey(mapOf(0 to com.renbenix.cyvevia.model.domain.Color(1f, 0f, 0f, 1f)))
        val parameter = ParticleProperty("PARTICLE_COLOR_LIFE", keys, PropertyValueType.COLOR_KEY, emptyList(), "p").asAeEngineParameter(30)
        // The parameter's value is JSON text whose "value" field must hold keys.serialize()
        // unchanged.
        assertEquals(keys.serialize(), org.json.JSONObject(parameter.value).getString("value"))
    }

    @Test
    fun aDecoderSeekHandsOnTheTextureAndSize() {
        var frame: List<Int>? = null
        val callback = object : IUnityDataCallbackApi {
            override fun updateUnityLayerData(guid: String, layerType: Int): String? = null
            override fun updateUnityVideoFrame(composedLayerId: String, time: Double, tid: Int, width: Int, height: Int) =
                true.also { frame = listOf(tid, width, height) }
        }
        UnityAeMethodCallback.registerDataCallback(callback)
        // The seek's last argument, 7, arrives as tid, so the record reads 7, 640, 360; the
        // finally block unregisters even if the report throws.
        try { UnityAeMethodCallback.reportVideoDecoderSeek("clip", 0.5, 640, 360, 7) } finally { UnityAeMethodCallback.unregisterDataCallback(callback) }
        assertEquals(listOf(7, 640, 360), frame)
    }

    @After
    fun dropTheBridge() {
        bridge?.let { UnityAeMethodCallback.unregister(it) }
        UnityNativeBridge.sBufferCallback = null
    }

    /**
     * Set only by the engine test, so that dropTheBridge can unregister it.
     */
    private var bridge: UnityEffectBridge? = null

    @Test
    fun theEngineAnswersWhatItIsSent() = runBlocking {
        // The player starts its engine when it first resumes, as MainActivity's attach does.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UniversalUnityPlayer.init(activity) { it.resume() }
        // The 5 s bound turns an engine that never starts into a failure rather than a hang.
        withTimeout(5000) { UniversalUnityPlayer.awaitEngineReady() }
        val bridge = UnityEffectBridge(MediaInfoStore(), VideoProbe()).also { this@UnityAeEngineTest.bridge = it }
        bridge.initUnityCallbacks()
        val engine = bridge.unityAeEngine

        // An entity update completes under its method name, which its waiters wait for.
        engine.entityController.loadProject(project(), false, 30)
        // The waiter starts on the IO dispatcher and gets 100 ms to register before the update is
        // sent, so the completion does not arrive before anyone waits for it.
        val updated = async(Dispatchers.IO) { bridge.awaitMethodCompleted("UpdateEntity", 5000) }
        delay(100)
        engine.entityController.updateEntity(project().asAeEngineEntity(30))
        withTimeout(5000) { updated.await() }
        // The completion must also have removed its waiter.
        assertTrue(bridge.pendingWaiters.isEmpty())

        // No picture is drawn: every point of the screen shows the background colour it was sent.
        engine.updateProjectBackgroundColor(1f, 0f, 0f, 0.5f)
        engine.getScreenColorByOffset(0.5f, 0.5f)
        val color = withTimeout(5000) { bridge.screenColorState.first { it.isNotEmpty() } }
        // The text before ':' is an ARGB int: alpha 0.5 becomes 128 and red 1 becomes 255.
        assertEquals(Color.argb(128, 255, 0, 0), color.substringBefore(':').toInt())

        // A buffer-export frame comes at the render size it was given, in that colour.
        val frames = LinkedBlockingQueue<ByteArray>()
        UnityNativeBridge.sBufferCallback = UnityNativeBridge.OnFrameBufferAvailableCallback { frames.add(UnityNativeBridge.sTextureData) }
        engine.updateProjectSizeAndRenderSize(8, 4, 4, 2)
        engine.renderFrame(0.5, true, true)
        // poll gives null after 5 s without a frame, and !! turns that into a failure.
        val frame = frames.poll(5, TimeUnit.SECONDS)!!
        // 4 x 2 render pixels at 4 bytes each make 32 bytes; the 8 x 4 project size would make
        // 128.
        assertEquals(4 * 2 * 4, frame.size)
        // Bytes are signed, so each is masked with 0xff; the first pixel must read 255, 0, 0, 128,
        // which is red at half alpha.
        assertEquals(listOf(255, 0, 0, 128), frame.take(4).map { it.toInt() and 0xff })

        // The layer's bounding box, which the monitor awaits, comes from the layer it was sent: a layer
        // at no translate has its pivot at the project's centre.
        val info = withTimeout(5000) {
            FetchLayerAuxiliaryInfoUseCase(bridge)(mapOf(AuxiliaryDataType.FRAME to "[\"photo\"]"), 0.5)
        }
        // findBoundingBox gives null when the photo is not in the FRAME result, and !! then fails
        // the test.
        val box = ContentConverter(0).findBoundingBox("photo", info.single { it.dataType == AuxiliaryDataType.FRAME.value }.result)!!
        assertTrue(box.isValid)
        assertEquals(0.5f, box.pivot.x, 1e-6f)
        assertEquals(0.5f, box.pivot.y, 1e-6f)
    }
}
