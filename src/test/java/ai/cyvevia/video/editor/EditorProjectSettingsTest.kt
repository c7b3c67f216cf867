package ai.cyvevia.video.editor

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.os.Looper
import android.view.View
import com.renbenix.cyvevia.model.domain.LayerType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Leaving the editor by its back button, as the editor's exit says: a project without layers
 * is discarded; the preview resolution chosen in the play bar's popup and the grid turned on by its
 * grid button are stored in the project and the project opened again from Home keeps them.
 */
@RunWith(RobolectricTestRunner::class)
class EditorProjectSettingsTest {

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    /** Leaving the editor of a project that holds no layer discards the project: Home's stored projects no longer list it. */
    @Test
    fun exitDiscardsAProjectWithoutLayers() {
        val editor = openEditorFromHome("Exit")
        val model = editor.editorViewModel
        val projectId = model.projectId
        val repository = model.projectManageRepository
        assertTrue(runBlocking { repository.observeProjectList().first() }.any { it.id == projectId })
        leave(editor)
        idleUntil { runBlocking { repository.observeProjectList().first() }.none { it.id == projectId } }
    }

    /** The play bar's preview resolution is stored in the project; reopened, the editor previews at that level. */
    @Test
    fun previewResolutionIsStoredAndReopeningShowsIt() {
        val editor = openEditorFromHome("Resolution")
        val projectId = editor.editorViewModel.projectId
        // A layer keeps the project when the editor is left (one without layers is discarded).
        tapFunction(editor, FunctionType.EMPTY_OBJECT)
        idleUntil { rootLayers(editor).any { it.type == LayerType.EMPTY } }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_resolution).performClick()
        idleUntil { editor.resolutionPopupLazy.value.isShown }
        editor.resolutionPopupLazy.value.binding.root.findViewWithTag<View>(PreviewLevel.Full).performClick()
        idleUntil { editor.editorViewModel.projectManageRepository.projectConfigFlow().value.previewLevel == PreviewLevel.Full.value }
        val reopened = exitAndReopen(editor, projectId)
        assertEquals(PreviewLevel.Full.value, reopened.editorViewModel.projectConfigFlow.value.previewLevel)
    }

    /**
     * The play bar's grid button turns the project's grid on; reopened, the project keeps it,
     * and the button there turns it off again.
     */
    @Test
    fun gridButtonTurnsTheGridOnAndReopeningKeepsIt() {
        val editor = openEditorFromHome("Grid")
        addEmptyObject(editor)
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_grid).performClick()
        idleUntil { editor.editorViewModel.projectConfig.value.isShowGrid }
        val reopened = exitAndReopen(editor, editor.editorViewModel.projectId)
        assertTrue(reopened.editorViewModel.projectConfig.value.isShowGrid)
        reopened.binding.playOperationView.findViewById<View>(R.id.play_operation_grid).performClick()
        idleUntil { !reopened.editorViewModel.projectConfig.value.isShowGrid }
    }

    /** Leaves the editor as [leave] does and opens the project [projectId] again from the top of Home's list. */
    private fun exitAndReopen(editor: EditorFragment, projectId: String): EditorFragment {
        val activity = editor.requireActivity()
        leave(editor)
        val reopened = openFirstProjectFromHome(activity as MainActivity)
        assertEquals(projectId, reopened.editorViewModel.projectId)
        return reopened
    }

    /** Taps the editor's back button until the editor leaves (each press closes one thing first, the selection first). */
    private fun leave(editor: EditorFragment) {
        val activity = editor.requireActivity()
        repeat(5) {
            if (activity.supportFragmentManager.findFragmentByTag("edit") != null) {
                editor.binding.closeIcon.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
        }
        idleUntil { activity.supportFragmentManager.findFragmentByTag("edit") == null }
    }
}
