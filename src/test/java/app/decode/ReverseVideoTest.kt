package app.decode

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.LayerFunctionType
import android.view.View
import app.media2.TestMedia
import app.timeline2.VideoContent
import java.io.File
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The time remapping panel, opened from the speed dialog on a video
 * layer, reverses its clip: it decodes each frame of the real clip (the FFmpeg decoder's frames,
 * rendered to its surface and read back through GL) and encodes them, reverses that file by its key
 * frames, decodes and encodes it again. The layer keeps its own clip and holds the reversed one as its
 * reversed resource (what a remap that runs backwards plays): of the clip's size and frame count,
 * made of the clip's own pictures in reverse order.
 */
@RunWith(RobolectricTestRunner::class)
class ReverseVideoTest {
    @After
    fun tearDown() = EditorWithVideo.close()

    @Test
    fun reversingAVideoLayerPointsItAtTheReversedClip() {
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        val layer = EditorWithVideo.video(editor)!!
        val original = layer.content as VideoContent
        val graph = (editor.requireActivity().application as App).generatedComponent() as SingletonComponentImpl
        val explorer = graph.mediaExplorerProvider.get()

        // The remap panel starts it for the selected video layer as it shows.
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.SPEED_CHANGE)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.reverseSpeedFunction)!!.performClick()
        EditorWithVideo.idle { model.reverseVideoJob != null }
        // Each frame is decoded by its own ffmpeg run, twice over (the clip, then the reversed
        // file): on a loaded machine that takes longer than the editor's usual wait.
        val end = System.currentTimeMillis() + 240_000
        while (!model.reverseVideoJob!!.isCompleted && System.currentTimeMillis() < end) EditorWithVideo.idle { true }.also { Thread.sleep(50) }
        assertTrue("progress ${model.reverseVideoProgress.value}", model.reverseVideoJob!!.isCompleted)
        assertEquals(100, model.reverseVideoProgress.value)

        val reversed = EditorWithVideo.video(editor)!!.content as VideoContent
        assertEquals(original.resourceId, reversed.resourceId)
        assertNotEquals(original.resourceId, reversed.reversedResourceId)
        val clip = File(explorer.getResourcePath(reversed.reversedResourceId!!)!!)
        val source = File(explorer.getResourcePath(original.resourceId)!!)
        val frames = EditorWithVideo.SECONDS * 30
        assertEquals(listOf("h264", "160", "120", "$frames"), TestMedia.videoStream(clip))
        // Its pictures are the clip's own, decoded and read back frame by frame, and run backwards:
        // its first and last frames are nearer the source's last and first than its first and last.
        for (k in listOf(0, frames - 1)) {
            val frame = gray(clip, k)
            val backwards = difference(frame, gray(source, frames - 1 - k))
            val forwards = difference(frame, gray(source, k))
            assertTrue("frame $k: backwards $backwards, forwards $forwards", backwards < 30.0 && backwards < forwards)
        }
    }

    /** Frame [index] of [video] as 8-bit gray pixels. */
    private fun gray(video: File, index: Int): ByteArray {
        val process = ProcessBuilder(
            "ffmpeg", "-v", "error", "-i", video.path, "-vf", "select=eq(n\\,$index)", "-frames:v", "1",
            "-f", "rawvideo", "-pix_fmt", "gray", "-",
        ).start()
        val bytes = process.inputStream.readBytes()
        assertEquals(0, process.waitFor())
        return bytes
    }

    private fun difference(a: ByteArray, b: ByteArray): Double =
        a.indices.sumOf { Math.abs((a[it].toInt() and 0xff) - (b[it].toInt() and 0xff)) }.toDouble() / a.size
}
