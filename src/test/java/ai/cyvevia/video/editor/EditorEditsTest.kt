package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.editor.composition.view.PrerenderToggleView
import ai.cyvevia.video.editor.effect.GlowPackage
import ai.cyvevia.video.editor.main.view.LayerFunctionListAdapter
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.content.util.CyveviaUtils.Companion.toTrackModel
import app.cyvevia.action.DoubleButtonDialog
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.LayerType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import us.renbenix.cyvevia.database.EntityType

/**
 * The editor's own edits in an editor opened from Home on a project that the test makes: an
 * empty object from the function list and an effect's adjust layer, the history's undo and
 * redo of hiding its track, the layer edit tools' delete with its undo, copy and the layer bar's rename, and
 * grouping, entering and ungrouping layers.
 */
@RunWith(RobolectricTestRunner::class)
class EditorEditsTest {

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    /** The function list's empty object is an empty layer at the playhead, and it is the selected layer. */
    @Test
    fun emptyObjectFromTheFunctionListIsTheSelectedEmptyLayer() {
        val editor = openEditorFromHome()
        addEmptyObject(editor)
        assertEquals(emptyLayers(editor).single().guid, editor.editorViewModel.currentLayer?.guid)
    }

    /** The empty object is one history step: the play bar's undo takes the layer out again, and redo puts it back. */
    @Test
    fun undoTakesBackTheAddedEmptyObjectAndRedoBringsItBack() {
        val editor = openEditorFromHome()
        addEmptyObject(editor)
        idleUntil { editor.editorViewModel.undoRedoState.value.enableUndo }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_back).performClick()
        idleUntil { emptyLayers(editor).isEmpty() }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_forward).performClick()
        idleUntil { emptyLayers(editor).size == 1 }
    }

    /** The text entry's new text layer is one history step, as the empty object is: the play bar's undo takes it out again. */
    @Test
    fun undoTakesBackTheTextLayerThatTheTextEntryAdded() {
        val editor = openEditorFromHome()
        tapFunction(editor, FunctionType.TEXT)
        idleUntil { rootLayers(editor).any { it.type == LayerType.TEXT } && editor.editorViewModel.undoRedoState.value.enableUndo }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_back).performClick()
        idleUntil { rootLayers(editor).none { it.type == LayerType.TEXT } }
    }

    /**
     * The adjust layer that an effect picked with no layer selected goes onto is one history step, as the
     * empty object is: the play bar's undo takes it out again.
     */
    @Test
    fun undoTakesBackTheAdjustLayerOfAnEffectPickedWithNoLayerSelected() {
        val editor = openEditorFromHome()
        GlowPackage.addAsAdjustLayer(editor)
        idleUntil { editor.editorViewModel.undoRedoState.value.enableUndo }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_back).performClick()
        idleUntil { rootLayers(editor).none { it.type == LayerType.ADJUST } }
    }

    /** The play bar's undo and redo take back and bring back the hiding of a track (the track panel's visibility toggle). */
    @Test
    fun undoAndRedoTakeBackAndBringBackHidingATrack() {
        val editor = openEditorFromHome()
        val model = editor.editorViewModel
        addEmptyObject(editor)
        val layer = emptyLayers(editor).single()
        val track = { model.getCurrentComposition()!!.layers!!.first { it.getLayer(layer.guid) != null } }
        editor.binding.trackPanel.trackOperationCallback!!.onClipRemoved(track().toTrackModel())
        idleUntil { !track().enable }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_back).performClick()
        idleUntil { track().enable }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_forward).performClick()
        // The redone step can be undone again once the history has taken it back in.
        idleUntil { !track().enable && model.undoRedoState.value.enableUndo }
    }

    /** The layer edit tools' delete takes the selected layer out of the project, and undo puts it back. */
    @Test
    fun layerToolsDeleteTheSelectedLayerAndUndoPutsItBack() {
        val editor = openEditorFromHome()
        addEmptyObject(editor)
        idleUntil { editor.keyframeHolder.isShowing() }
        val tools = editor.keyframeHolder.requireView()
        tools.findViewById<View>(R.id.layer_edit_tool_layout_delete).performClick()
        idleUntil { emptyLayers(editor).isEmpty() && editor.editorViewModel.currentLayer == null }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_back).performClick()
        idleUntil { emptyLayers(editor).size == 1 }
    }

    /**
     * The selected layer shows the layer edit tools with the cut buttons while the playhead is on it; with the
     * playhead past its end they offer the lengthen button, which takes the layer's end to the playhead.
     */
    @Test
    fun layerEditToolsLengthenTheSelectedLayerToThePlayheadPastItsEnd() {
        val editor = openEditorFromHome()
        val model = editor.editorViewModel
        addEmptyObject(editor)
        val layer = emptyLayers(editor).single()
        // The project is as long as its layers reach (ProjectLengthTest): a second empty object from the first one's
        // middle (on a track of its own, as it overlaps) takes it half a layer further.
        val half = layer.frameCount / 2
        model.seekTo(layer.startFrame + half)
        idleUntil { model.playProgress.value == layer.startFrame + half }
        addEmptyObject(editor)
        model.selectLayer(layer.guid)
        model.seekTo(layer.startFrame)
        idleUntil { editor.keyframeHolder.isShowing() && editor.keyframeHolder.requireView().findViewById<View>(R.id.layer_edit_tool_layout_cut_off) != null }
        val target = layer.startFrame + layer.frameCount + half
        editor.editorViewModel.seekTo(target)
        idleUntil { editor.keyframeHolder.requireView().findViewById<View>(R.id.layer_edit_tool_layout_lengthen) != null }
        editor.keyframeHolder.requireView().findViewById<View>(R.id.layer_edit_tool_layout_lengthen).performClick()
        idleUntil { emptyLayers(editor).single { it.guid == layer.guid }.let { it.startFrame + it.frameCount } == target }
    }

    /** Two layers grouped by the multi-selection bar's create button become one composition; disbanding it and undoing that go back and forth. */
    @Test
    fun groupingTwoLayersMakesACompositionThatDisbandsAndComesBackOnUndo() {
        val editor = openEditorFromHome()
        val model = editor.editorViewModel
        val group = groupTwoEmptyObjects(editor)
        assertEquals(2, group.layers!!.flatMap { it.layerList }.count { it.type == LayerType.EMPTY })

        model.selectLayer(group.guid)
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.DISMISS_COMPOSITION)
        idleUntil { rootLayers(editor).count { it.type == LayerType.EMPTY } == 2 }
        // The layers are out before the disband's record is in the history: give it a second to land there.
        val settled = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > settled }
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_back).performClick()
        idleUntil { rootLayers(editor).singleOrNull() is CompositionLayer }
    }

    /**
     * The layer tools' enter on a selected composition opens it on the track panel (the tracks'
     * state names the opened group) and makes it the engine's root entity; the editor's back leaves
     * it again once the selection is cleared, and the project's composition is the edited one and
     * the engine's root again.
     */
    @Test
    fun enteringACompositionOpensItOnTheTracksAndBackLeavesIt() {
        val editor = openEditorFromHome()
        val model = editor.editorViewModel
        val root = model.getCurrentComposition()!!.guid
        val group = groupTwoEmptyObjects(editor)
        model.selectLayer(group.guid)
        idleUntil { model.currentLayer?.guid == group.guid }
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.ENTER_COMPOSITION)
        val opened = { model.trackState().tracks.value?.trackCompositionInfo?.compositionId }
        // The engine's bridge keeps the argument of the engine's last answered entity call: here the root entity it was given.
        val engineRoot = { model.unityAeController.lastEntityState.value }
        idleUntil { opened() == group.guid && model.currentCompositionId == group.guid && engineRoot() == group.guid }
        assertEquals(0, model.groupNavigation.value!!.current!!.depth)
        // The first press clears the selection, the next one leaves the group.
        idleUntil {
            if (model.groupNavigation.value != null) editor.binding.closeIcon.performClick()
            opened() == null && model.currentCompositionId == root && engineRoot() == root
        }
        assertEquals(editor, editor.requireActivity().supportFragmentManager.findFragmentByTag("edit"))
    }

    /**
     * Inside an opened composition with no layer selected, the top bar shows the composition's
     * navigator with its pre-render toggle in place of save and screenshot; the toggle shows the
     * pre-render introduction once and marks the composition for pre-rendering in the project
     * (CompositionPreRenderToggle flips its isLocked), and the toggle shows the mark; a tap on the
     * navigator goes back to the main timeline, where the marked group, selected, asks to be rendered.
     */
    @Test
    fun theOpenedCompositionsPreRenderToggleMarksItForPreRendering() {
        val editor = openEditorFromHome()
        val model = editor.editorViewModel
        val group = groupTwoEmptyObjects(editor)
        model.selectLayer(group.guid)
        idleUntil { model.currentLayer?.guid == group.guid }
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.ENTER_COMPOSITION)
        idleUntil { model.currentCompositionId == group.guid }
        model.clearSelection()
        val header = editor.binding.compositionContainer
        idleUntil { header.visibility == View.VISIBLE && editor.binding.placeholderView.visibility == View.INVISIBLE }
        val toggle = header.findViewById<PrerenderToggleView>(R.id.prerenderToggleView)
        assertFalse(toggle.isSelected)
        toggle.performClick()
        idleUntil { model.projectEditingRepository.findComposition(group.guid)!!.isLocked && toggle.isSelected }
        idleUntil { editor.requireActivity().supportFragmentManager.findFragmentByTag("preRenderIntroduce") != null }
        header.findViewById<View>(R.id.compositionNavigatorLayout).performClick()
        idleUntil { model.groupNavigation.value == null && header.visibility == View.GONE }
        // Marked and not rendered yet, the group asks to be rendered once selected (ExportTest goes on from there).
        model.selectLayer(group.guid)
        idleUntil { (ShadowDialog.getLatestDialog() as? DoubleButtonDialog)?.isShowing == true }
    }

    /** The layer edit tools' copy puts a second layer of the selected layer's kind into the project. */
    @Test
    fun layerToolsCopyTheSelectedLayer() {
        val editor = openEditorFromHome()
        addEmptyObject(editor)
        idleUntil { editor.keyframeHolder.isShowing() }
        editor.keyframeHolder.requireView().findViewById<View>(R.id.layer_edit_tool_layout_copy).performClick()
        idleUntil { emptyLayers(editor).size == 2 }
    }

    /**
     * A tap on the pencil at the end of the layer bar's name opens the rename overlay over the
     * screen; the name typed there and confirmed is the layer's new name.
     */
    @Test
    fun theLayerBarsRenameGivesTheSelectedLayerTheTypedName() {
        val editor = openEditorFromHome()
        addEmptyObject(editor)
        idleUntil { editor.textHolder.childView?.isShown == true }
        val title = editor.textHolder.requireView().findViewById<TextView>(R.id.layer_title)
        // The pencil is the title's end drawable: a tap at the far end of the title lands on it.
        val end = title.width + 10_000f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            title.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, end, 1f, 0))
        }
        val decor = editor.requireActivity().window.decorView
        idleUntil { decor.findViewById<View>(R.id.editLayerNameEt)?.isShown == true }
        decor.findViewById<EditText>(R.id.editLayerNameEt).setText("Sky")
        decor.findViewById<View>(R.id.tvRenameConfirm).performClick()
        idleUntil { emptyLayers(editor).single().name == "Sky" }
        assertEquals(null, decor.findViewById<View>(R.id.editLayerNameEt))
    }

    /** A layer added in the editor is in the project that Home's list opens again after the editor's close button (exit saves the draft). */
    @Test
    fun layerAddedBeforeExitIsThereWhenTheProjectIsOpenedAgain() {
        val editor = openEditorFromHome("Kept")
        addEmptyObject(editor)
        val layer = emptyLayers(editor).single()
        val activity = editor.requireActivity() as ai.cyvevia.video.MainActivity
        // Each press closes one panel (the layer tools) until the editor itself exits.
        idleUntil {
            if (editor.isAdded && editor.view != null) editor.binding.closeIcon.performClick()
            activity.supportFragmentManager.findFragmentByTag("edit") == null
        }
        val reopened = openFirstProjectFromHome(activity)
        idleUntil { emptyLayers(reopened).isNotEmpty() }
        assertEquals(listOf(layer.guid), emptyLayers(reopened).map { it.guid })
    }

    /**
     * Auto-save: a tap on a layer tool writes the draft once there is an edit to keep (one to undo: the empty
     * object and its hidden track), without the editor's exit; the app started again opens the project from Home with both.
     */
    @Test
    fun aLayerToolsTapAutoSavesTheDraftThatHomeOpensAgain() {
        val editor = openEditorFromHome("Saved")
        val model = editor.editorViewModel
        addEmptyObject(editor)
        val layer = emptyLayers(editor).single()
        val track = { model.getCurrentComposition()!!.layers!!.first { it.getLayer(layer.guid) != null } }
        editor.binding.trackPanel.trackOperationCallback!!.onClipRemoved(track().toTrackModel())
        idleUntil { !track().enable && model.undoRedoState.value.enableUndo }
        val graph = (editor.requireActivity().application as App).generatedComponent() as SingletonComponentImpl
        val stored = { runBlocking { graph.projectManageRepositoryProvider.get().getProjectConfig(model.projectId) }[EntityType.LAYER].orEmpty().map { it.entityId } }
        assertFalse(layer.guid in stored())
        val bar = editor.binding.layerToolsBar
        val group = { (bar.adapter as LayerFunctionListAdapter).currentList.indexOfFirst { it.function == LayerFunctionType.CREATE_COMPOSITION } }
        idleUntil { group() >= 0 && bar.findViewHolderForAdapterPosition(group()) != null }
        bar.findViewHolderForAdapterPosition(group())!!.itemView.performClick()
        idleUntil { layer.guid in stored() }
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val reopened = openFirstProjectFromHome(again)
        idleUntil { emptyLayers(reopened).isNotEmpty() }
        assertEquals(listOf(layer.guid), emptyLayers(reopened).map { it.guid })
        assertFalse(reopened.editorViewModel.getCurrentComposition()!!.layers!!.first { it.getLayer(layer.guid) != null }.enable)
    }
}
