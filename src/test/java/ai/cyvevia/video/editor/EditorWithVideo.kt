package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.album.AlbumActivity
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.NativeProjectsFragment
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.network.TestNetwork
import app.replace2.ResourcePickerHelper
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The editor of a project that the test makes, opened from Home's project list, with a real video
 * (ffmpeg's test pattern and a 440 Hz tone, [SECONDS] s at 30 fps) added through the function
 * list's media and the album's own picker helper, and selected: where the layer tools (A12) start.
 */
object EditorWithVideo {
    const val SECONDS = 4

    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    /** The editor with the video layer added and selected. */
    fun open(): EditorFragment {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*mediaPermissions)
        com.google.firebase.FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        AppPreferences.putBoolean("key_guide_page", true)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { true }
        val graph = (activity.application as App).generatedComponent() as SingletonComponentImpl
        val config = ProjectConfig(
            id = "", name = "Clip", nameSerial = 1, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
            resolutionWidth = 1280, resolutionHeight = 720, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
            previewLevel = 0.5f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
        )
        runBlocking { graph.projectManageRepositoryProvider.get().createProject(config, ProjectOwner("", "")).first()!! }
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        var projects: NativeProjectsFragment? = null
        idle {
            projects = fragmentsOf(main).filterIsInstance<NativeProjectsFragment>().firstOrNull()
            (projects?.binding?.projectList?.adapter?.itemCount ?: 0) > 0 && projects?.binding?.projectList?.adapter is ProjectListAdapter
        }
        val rows = projects!!.binding.projectList
        val adapter = rows.adapter as ProjectListAdapter
        val row = adapter.createViewHolder(rows, adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        row.itemView.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag("edit") is EditorFragment }
        val editor = activity.supportFragmentManager.findFragmentByTag("edit") as EditorFragment
        idle { editor.editorViewModel.getCurrentComposition() != null }

        // The function list's media opens the album; the album's answer is a picked video.
        val list = editor.binding.functionList
        val functions = list.adapter!!
        val position = editor.editorViewModel.toolbarItems.value.indexOfFirst { it.type == FunctionType.MEDIA }
        val holder = functions.createViewHolder(list, functions.getItemViewType(position))
        functions.bindViewHolder(holder, position)
        holder.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, started.intent.component!!.className)
        val clip = File(app.cacheDir, "clip.mp4")
        run(
            "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=$SECONDS:size=160x120:rate=30",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=$SECONDS", "-c:v", "libx264", "-pix_fmt", "yuv420p",
            "-g", "10", "-c:a", "aac", "-shortest", clip.path,
        )
        val helper = ResourcePickerHelper(
            graph.mediaExplorerProvider.get(), graph.mediaPreparationProvider.get(),
            graph.projectMediaMappingSnapshotRepositoryProvider.get()
        )
        val picked = runBlocking {
            ResourcePickerHelper.startPicking(helper, Uri.fromFile(clip), {}, {}, 0L, SECONDS * 1000L, false, editor.editorViewModel.projectId)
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

    fun fragmentsOf(root: Fragment): List<Fragment> =
        root.childFragmentManager.fragments.flatMap { listOf(it) + fragmentsOf(it) }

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
