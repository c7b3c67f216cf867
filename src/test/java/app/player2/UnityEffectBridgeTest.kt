/*
 * Checks UnityEffectBridge. An engine answer passed to onMethodCompleted reaches the flow chosen
 * by the method name before the colon. A bound entity's JSON answer feeds
 * FetchPropertySnapshotsRunner. A cached video description is used only while the file's content
 * digest still matches. Each test first initialises UniversalUnityPlayer with a set-up Robolectric
 * activity, then builds a fresh bridge.
 */
package app.player2

import ai.cyvevia.video.editor.trackpanel.panel.usecase.FetchPropertySnapshotsRunner
import ai.cyvevia.video.editor.trackpanel.panel.usecase.FetchPropertySnapshotsUseCase
import android.app.Activity
import android.graphics.Color
import app.io.FileUtils
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import media.MediaInfoStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.renbenix.unityae.UniversalUnityPlayer
import videoinfo.VideoProbe

/** The engine's answers reach the editor through the bridge; video sources are described from the probe cache. */
@RunWith(RobolectricTestRunner::class)
class UnityEffectBridgeTest {
    /**
     * Initialises the engine player with a fully set-up activity and an empty callback before the
     * bridge exists; each test calls this, so init runs once per test.
     */
    private fun bridge(): UnityEffectBridge {
        UniversalUnityPlayer.init(Robolectric.buildActivity(Activity::class.java).setup().get()) {}
        return UnityEffectBridge(MediaInfoStore(), VideoProbe())
    }

    @Test
    fun answersReachTheirFlows() = runBlocking {
        val bridge = bridge()
        // FF000080 reads as red 255, green 0, blue 0 and alpha 0x80, which is 128, giving the
        // colour int of Color.argb(128, 255, 0, 0) followed by a colon in the state.
        bridge.onMethodCompleted("getScreenColorByOffset:1,2", "FF000080", false)
        assertTrue(bridge.screenColorState.value.startsWith("${Color.argb(128, 255, 0, 0)}:"))
        val before = bridge.screenColorState.value
        // An answer that is not hex leaves the colour state as it was.
        bridge.onMethodCompleted("getScreenColorByOffset:1,2", "red", false)
        assertEquals(before, bridge.screenColorState.value)
        // For UpdateEntity the argument after the colon, not the empty answer, becomes
        // lastEntityState.
        bridge.onMethodCompleted("UpdateEntity:{\"guid\":\"a\"}", "", false)
        assertEquals("{\"guid\":\"a\"}", bridge.lastEntityState.value)
        bridge.onMethodCompleted("getTextSizeFunc:1", "{\"w\":12}", false)
        // getTextSizeFunc answers go to frameRequestFlow; withTimeout fails the test if nothing
        // arrives within five seconds.
        assertEquals("{\"w\":12}", withTimeout(5000) { bridge.frameRequestFlow.first() })
    }

    @Test
    fun aBoundEntitysSnapshotsAreReadFromItsJsonAnswer() = runBlocking {
        val bridge = bridge()
        // The answer is a JSON array of snapshots, which the runner later reads through the
        // bridge; only sourceEntity is checked.
        bridge.onMethodCompleted("BindEntity:a", "[{\"sourceEntity\":\"a\",\"trans\":{},\"oldTrans\":{},\"isChildEffect\":false,\"success\":true}]", false)
        val snapshots = withTimeout(5000) { FetchPropertySnapshotsRunner(FetchPropertySnapshotsUseCase(bridge)).run() }
        assertEquals(listOf("a"), snapshots.map { it.sourceEntity })
    }

    @Test
    fun cachedDescriptionIsUsedOnlyForTheSameContent() = runBlocking {
        val bridge = bridge()
        val dir = createTempDir()
        // The bridge looks up cached descriptions in this temporary folder.
        bridge.cacheDirPath = dir.path
        val video = File(dir, "clip.mp4").apply { writeText("frames") }
        // The cache file is named by FileUtils.md5OfFile of the video, and its digest field is the
        // local md5 of the same text, frames.
        val cache = File(dir, FileUtils.md5OfFile(video) + ".json")
        cache.writeText("""{"digest":"${md5("frames")}","duration":2.5,"frameRate":30,"width":640,"height":360}""")
        val info = bridge.loadCachedVideoInfo(video)!!
        assertEquals(640, info.width)
        assertEquals(2.5, info.duration, 0.0)
        // With new content, the file no longer matches the cached entry, so no description comes
        // back.
        video.writeText("other frames")
        assertNull(bridge.loadCachedVideoInfo(video))
        // Neither cached nor a readable video: no description for the engine.
        assertEquals("", bridge.getVideoSourceDescription("fx", "", video.path))
    }

    /**
     * Lower-case hex MD5, two digits per byte, of the string's bytes; Kotlin's toByteArray() uses
     * UTF-8 by default.
     */
    private fun md5(text: String) = java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray())
        .joinToString("") { "%02x".format(it) }
}
