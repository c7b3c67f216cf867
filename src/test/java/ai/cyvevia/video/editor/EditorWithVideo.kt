package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.album.AlbumActivity
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.replace2.ResourcePickerHelper
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.LayerType
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The editor of a project that the test makes, opened from Home's project list, with a real video
 * (ffmpeg's test pattern and a 440 Hz tone, [SECONDS] s at 30 fps) added through the function
 * list's media and the album's own picker helper, and selected: where the layer tools start.
 */
object EditorWithVideo {
    const val SECONDS = 4

    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    /** The editor with the video layer added and selected; the video shows ffmpeg's [picture] source (a moving test pattern), [seconds] long. */
    fun open(picture: String = "testsrc", seconds: Int = SECONDS): EditorFragment {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*mediaPermissions)
        val editor = openEditorFromHome()
        val activity = editor.requireActivity()
        val graph = (activity.application as App).generatedComponent() as SingletonComponentImpl

        // The function list's media opens the album; the album's answer is a picked video.
        tapFunction(editor, FunctionType.MEDIA)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, started.intent.component!!.className)
        val clip = File(app.cacheDir, "clip.mp4")
        run(
            "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "$picture=duration=$seconds:size=160x120:rate=30",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", "-c:v", "libx264", "-pix_fmt", "yuv420p",
            "-g", "10", "-c:a", "aac", "-shortest", clip.path,
        )
        val helper = ResourcePickerHelper(
            graph.mediaExplorerProvider.get(), graph.mediaPreparationProvider.get(),
            graph.projectMediaMappingSnapshotRepositoryProvider.get()
        )
        val picked = runBlocking {
            ResourcePickerHelper.startPicking(helper, Uri.fromFile(clip), {}, {}, 0L, seconds * 1000L, false, editor.editorViewModel.projectId)
        }!!
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent(started.intent).putExtra("medias", picked))
        idle { video(editor) != null }
        val model = editor.editorViewModel
        model.selectLayer(video(editor)!!.guid)
        idle { model.currentLayer?.guid == video(editor)!!.guid }
        return editor
    }

    /** What the tests change back: permissions, the guide flag, the pop-up store's edits. */
    fun close() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*mediaPermissions)
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    /** The video layer as the project's stored composition holds it. */
    fun video(editor: EditorFragment): Layer2? =
        editor.editorViewModel.projectEditingRepository.getCurrentComposition()?.layers.orEmpty()
            .flatMap { it.layerList }.firstOrNull { it.type == LayerType.VIDEO }

    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val out = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { out }
        return out
    }

    fun idle(done: () -> Boolean) = idle({ "" }, done)

    fun idle(state: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
        assertTrue("timed out " + state(), done())
    }
}
