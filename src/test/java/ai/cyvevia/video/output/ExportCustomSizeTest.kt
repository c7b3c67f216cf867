/*
 * Opens the editor from Home on a 900x600 custom-size project and picks the custom resolution in
 * the export settings. It confirms that choice in its dialog, closes the panel and exports. It
 * then finds the written file through its gallery entry and checks its codec, size and frame
 * count. The After step lets pending ops-store edits finish before resetting the guide-page flag,
 * so later tests start as a fresh install.
 */
package ai.cyvevia.video.output

import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.widget.TextView
import app.cyvevia.action.DoubleButtonDialog
import app.media2.TestMedia
import com.renbenix.cyvevia.model.domain.Resolution
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.media.MediaStoreProvider
import java.io.File

/** ExportTest's way in, with a project of a custom size (AspectRatio.CUSTOM, 900x600). */
@RunWith(RobolectricTestRunner::class)
class ExportCustomSizeTest {
    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    /**
     * The export settings of a custom-size project offer its own size first; picked and
     * confirmed in its dialog, the export is written at that size.
     */
    @Test
    fun customResolutionExportsAtTheProjectsOwnSize() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val editor = openEditorFromHome("Harbour", canvas = Size(900, 600))
        val activity = editor.requireActivity()
        val model = editor.editorViewModel
        // The toolbar and export panel act on the loaded project, so nothing is tapped before it
        // is set.
        idleUntil { model.projectLoaded.value != null }
        editor.binding.toolbarRow.performClick()
        idleUntil { editor.exportConfigPanel.viewOrNull()?.visibility == View.VISIBLE }
        val picker = editor.exportConfigPanel.requireView().binding.resolutionPicker
        // Custom, 480P, 720P, 1080P: the project starts at 720P.
        assertEquals(2, picker.getCurrentSelectIndex())
        // Tags follow the picker's order, so tag 0 is Custom. Tapping it opens a confirm dialog
        // instead of applying it at once.
        picker.findViewWithTag<TextView>(0).performClick()
        idleUntil { (ShadowDialog.getLatestDialog() as? DoubleButtonDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as DoubleButtonDialog).binding.confirmBt.performClick()
        // The project's export resolution turns CUSTOM only after the confirm.
        idleUntil { model.projectConfigFlow.value.exportResolution == Resolution.CUSTOM }
        activity.onBackPressedDispatcher.onBackPressed()
        // The export is started only once the panel state reports it closed.
        idleUntil { !model.exportPanelVisible.value }
        editor.binding.previewImage.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("shareFragment") is ShareFragment }
        val share = activity.supportFragmentManager.findFragmentByTag("shareFragment") as ShareFragment
        // videoPath is a content Uri; its DATA column gives the file on disk, and use closes the
        // cursor.
        val video = activity.contentResolver.query(share.videoInfo!!.videoPath, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            it.moveToFirst()
            File(it.getString(0))
        }
        // The entries are codec, width, height and frame count. The size is the project's own
        // 900x600, not a preset, with the same 90 frames as this project's other exports.
        assertEquals(listOf("h264", "900", "600", "90"), TestMedia.videoStream(video))
    }
}
