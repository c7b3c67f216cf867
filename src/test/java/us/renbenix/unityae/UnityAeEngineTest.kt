package us.renbenix.unityae

import android.app.Activity
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.Track2
import app.timeline2.Transform
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.renbenix.unityae.api.UnityStatusMethodCallback

/** J86: the project goes to the Unity AE engine as entities, once the engine reports it started. */
@RunWith(RobolectricTestRunner::class)
class UnityAeEngineTest {
    private fun layer(guid: String, start: Int, frames: Int) =
        Layer2(guid, LayerType.PHOTO, guid, start, frames, true, null, null, Transform(), BlendProperties(), BlurProperties(), null, false)

    private fun project() = CompositionLayer(
        "root", "root", frameCount = 60,
        layers = listOf(
            Track2("main", TrackType.OTHER, linkedMapOf("photo" to layer("photo", 15, 90))),
            Track2("music", TrackType.AUDIO, linkedMapOf("audio" to layer("audio", 0, 30))),
        )
    )

    @Test
    fun compositionBecomesOneEntityWithItsOtherTrackLayers() {
        val entity = project().asAeEngineEntity(30)
        assertEquals("root", entity.guid)
        assertEquals(0.0, entity.start, 0.0)
        // The layers reach frame 105, past the composition's own 60 frames: 105 / 30 s.
        assertEquals(3.5, entity.duration, 1e-9)
        val child = entity.childEntities!!.single()
        assertEquals("photo", child.guid)
        assertEquals(0.5, child.start, 1e-9)
        assertEquals(3.0, child.duration, 1e-9)
        assertEquals("Translate", child.parameters!!.first().name)
    }

    @Test
    fun commandsWaitForTheEngineAndThenReachIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UniversalUnityPlayer.init(activity) {}
        val player = runBlocking { withTimeout(5000) { UniversalUnityPlayer.getInstanceSyncAfterInit() } }
        val engine = player.unityAeEngine
        assertFalse(engine.renderFrame(1.0))

        val invoked = LinkedBlockingQueue<String>()
        engine.onUnityMethodInvokedCallback = object : UnityAeEngine.OnUnityEntityMethodInvokedCallback {
            override fun onUnityEntityMethodInvoked(methodName: String) { invoked.add(methodName) }
        }
        UnityStatusMethodCallback.onEngineInitialized()
        assertTrue(UniversalUnityPlayer.isEngineReady.value)
        assertTrue(engine.renderFrame(1.0))
        engine.entityController.loadProject(project(), false, 30)
        engine.entityController.deleteEntity("photo")
        assertEquals("LoadEntity", invoked.poll(5, TimeUnit.SECONDS))
        assertEquals("DeleteEntity", invoked.poll(5, TimeUnit.SECONDS))
    }
}
