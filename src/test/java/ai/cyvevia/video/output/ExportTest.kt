package ai.cyvevia.video.output

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.media2.TestMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.media.MediaStoreProvider
import java.io.File

/** A14: a project that the run makes, opened in the editor from Home, exported to a video in the gallery and shared; a screenshot of its preview saved. */
@RunWith(RobolectricTestRunner::class)
class ExportTest {
    private lateinit var activity: MainActivity
    private lateinit var editor: EditorFragment

    @Before
    fun openProject() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        editor = openEditorFromHome("Harbour")
        activity = editor.requireActivity() as MainActivity
        idleUntil { editor.editorViewModel.projectLoaded.value != null }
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
        idleUntil { activity.supportFragmentManager.findFragmentByTag("shareFragment") is ShareFragment }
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
        idleUntil { activity.supportFragmentManager.findFragmentByTag("shareFragment") is ShareFragment }
        val share = activity.supportFragmentManager.findFragmentByTag("shareFragment") as ShareFragment
        idleUntil { share.view != null }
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
        idleUntil {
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
}
