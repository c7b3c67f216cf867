package ai.cyvevia.video.output

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.NativeProjectsFragment
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import app.media2.TestMedia
import app.network.TestNetwork
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.media.MediaStoreProvider
import java.io.File
import java.time.Duration

/** A14: a project that the run makes, opened in the editor from Home, exported to a video in the gallery and shared; a screenshot of its preview saved. */
@RunWith(RobolectricTestRunner::class)
class ExportTest {
    private lateinit var activity: MainActivity
    private lateinit var editor: EditorFragment

    @Before
    fun openProject() {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        AppPreferences.putBoolean("key_guide_page", true)
        ShadowChoreographer.setPaused(true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { true }
        val graph = (activity.application as App).generatedComponent() as SingletonComponentImpl
        val config = ProjectConfig(
            id = "", name = "Harbour", nameSerial = 1, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
            resolutionWidth = 1280, resolutionHeight = 720, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
            previewLevel = 0.5f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
        )
        runBlocking { graph.projectManageRepositoryProvider.get().createProject(config, ProjectOwner("", "")).first()!! }
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        var list: NativeProjectsFragment? = null
        idle {
            list = allFragments(main).filterIsInstance<NativeProjectsFragment>().firstOrNull()
            (list?.binding?.projectList?.adapter?.itemCount ?: 0) > 0 && list?.binding?.projectList?.adapter is ProjectListAdapter
        }
        val rows = list!!.binding.projectList
        val adapter = rows.adapter as ProjectListAdapter
        val row = adapter.createViewHolder(rows, adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        row.itemView.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag("edit") is EditorFragment }
        editor = activity.supportFragmentManager.findFragmentByTag("edit") as EditorFragment
        idle { editor.editorViewModel.projectLoaded.value != null }
    }

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    /** J82: the export button renders the project's frames through the engine into an mp4 that is saved to the gallery, and the share page opens on it. */
    @Test
    fun exportButtonWritesTheProjectToAVideoInTheGallery() {
        // The binding holds the export button (exportBtn) as previewImage.
        assertTrue(editor.binding.previewImage.isEnabled)
        editor.binding.previewImage.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag("shareFragment") is ShareFragment }
        val share = activity.supportFragmentManager.findFragmentByTag("shareFragment") as ShareFragment
        val uri = share.videoInfo!!.videoPath
        val video = galleryFile(uri)
        // The project's size (1280x720) and its frames (3 s at 30 fps).
        assertEquals(listOf("h264", "1280", "720", "90"), TestMedia.videoStream(video))
    }

    /** J84: the share page of an exported video hands its gallery entry to the system's share sheet. */
    @Test
    fun sharePageSendsTheExportedVideo() {
        editor.binding.previewImage.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag("shareFragment") is ShareFragment }
        val share = activity.supportFragmentManager.findFragmentByTag("shareFragment") as ShareFragment
        idle { share.view != null }
        share.binding.collect.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/*", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(share.videoInfo!!.videoPath, uri)
        assertTrue(galleryFile(uri).length() > 0)
    }

    /** J85: the screenshot button saves the preview's frame to the gallery as a JPEG of the preview's size. */
    @Test
    fun screenshotButtonSavesThePreviewFrameToTheGallery() {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The binding holds the screenshot button (screenshotBtn) as redoIcon.
        editor.binding.redoIcon.performClick()
        var rows = 0
        idle {
            rows = activity.contentResolver.query(images, null, null, null, null)!!.use { it.count }
            rows > 0
        }
        assertEquals(1, rows)
        val file = activity.contentResolver.query(images, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            it.moveToFirst()
            File(it.getString(0))
        }
        val size = editor.editorViewModel.previewSize ?: editor.editorViewModel.getProjectSize()
        assertEquals(listOf("mjpeg", "${size.width}", "${size.height}", "1"), TestMedia.videoStream(file))
    }

    private fun galleryFile(uri: Uri): File {
        activity.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA, "is_pending"), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(0, it.getInt(1))
            return File(it.getString(0))
        }
    }

    private fun allFragments(root: Fragment): List<Fragment> =
        root.childFragmentManager.fragments.flatMap { listOf(it) + allFragments(it) }

    private fun idle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
        assertTrue(done())
    }
}
