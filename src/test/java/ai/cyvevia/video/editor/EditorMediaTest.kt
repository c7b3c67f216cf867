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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The editor's media, in an editor opened from Home on a project that the test makes: a photo
 * added from the album (J51), and a photo layer's media replaced (J52). The album's answer is the
 * album's own: its picker helper prepares a photo that ffmpeg made, returned under "medias".
 */
@RunWith(RobolectricTestRunner::class)
class EditorMediaTest {

    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    @After
    fun freshInstallAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*mediaPermissions)
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    /**
     * J51: the function list's media opens the album; the album's pick of a photo, prepared by the
     * album's own picker helper, comes back to the editor as a photo layer.
     */
    @Test
    fun aPhotoPickedInTheAlbumBecomesAPhotoLayer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*mediaPermissions)
        val editor = openEditor()
        tapFunction(editor, FunctionType.MEDIA)
        pickInAlbum(editor, "red")
        idle { rootLayers(editor).any { it.type == LayerType.PHOTO } }
    }

    /** J52: the layer tools' replace on a photo layer opens the album, and the picked photo becomes the layer's content. */
    @Test
    fun replaceSwapsAPhotoLayersContentForThePickedPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*mediaPermissions)
        val editor = openEditor()
        val model = editor.editorViewModel
        tapFunction(editor, FunctionType.MEDIA)
        pickInAlbum(editor, "red")
        idle { rootLayers(editor).any { it.type == LayerType.PHOTO } }
        val photo = rootLayers(editor).first { it.type == LayerType.PHOTO }
        model.selectLayer(photo.guid)
        idle { model.currentLayer?.guid == photo.guid }
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.REPLACE)
        pickInAlbum(editor, "blue")
        idle { rootLayers(editor).first { it.guid == photo.guid }.content != photo.content }
    }

    /**
     * Answers the album that the editor started as the album does: a [colour] photo, prepared by the
     * album's picker helper, returned under "medias" on the album's own intent.
     */
    private fun pickInAlbum(editor: EditorFragment, colour: String) {
        val app = RuntimeEnvironment.getApplication()
        val started = shadowOf(editor.requireActivity()).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, started.intent.component!!.className)
        val photo = File(app.cacheDir, "$colour.png")
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=$colour:s=64x48", "-frames:v", "1", photo.path)
            .redirectErrorStream(true).start()
        assertEquals(0, ffmpeg.waitFor())
        val graph = (app as App).generatedComponent() as SingletonComponentImpl
        val helper = ResourcePickerHelper(
            graph.mediaExplorerProvider.get(), graph.mediaPreparationProvider.get(),
            graph.projectMediaMappingSnapshotRepositoryProvider.get()
        )
        val picked = runBlocking {
            ResourcePickerHelper.startPicking(helper, Uri.fromFile(photo), {}, {}, 0L, 0L, false, editor.editorViewModel.projectId)
        }!!
        shadowOf(editor.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, Intent(started.intent).putExtra("medias", picked))
    }

    private fun rootLayers(editor: EditorFragment): List<Layer2> =
        editor.editorViewModel.getCurrentComposition()?.layers.orEmpty().flatMap { it.layerList }

    /** Taps the function list's entry of [type] as a user would. */
    private fun tapFunction(editor: EditorFragment, type: FunctionType) {
        val list = editor.binding.functionList
        val adapter = list.adapter!!
        val position = editor.editorViewModel.toolbarItems.value.indexOfFirst { it.type == type }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    /** Makes a project through the program's repository and opens it from Home's project list. */
    private fun openEditor(): EditorFragment {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        AppPreferences.putBoolean("key_guide_page", true)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { true }
        val graph = (activity.application as App).generatedComponent() as SingletonComponentImpl
        val config = ProjectConfig(
            id = "", name = "Layers", nameSerial = 1, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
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
        return editor
    }

    private fun fragmentsOf(root: Fragment): List<Fragment> =
        root.childFragmentManager.fragments.flatMap { listOf(it) + fragmentsOf(it) }

    private fun idle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
        assertTrue(done())
    }
}
