package ai.cyvevia.video.editor.shape

import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.editor.reopenFromHome
import ai.cyvevia.video.editor.rootLayers
import ai.cyvevia.video.editor.shape.view.ShapeListPanel
import ai.cyvevia.video.editor.tapFunction
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.view.View
import app.timeline2.VectorContent
import com.renbenix.cyvevia.model.domain.LayerType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In the editor of a project that the test makes, the function list's shape entry opens the
 * shape panel in the editor's draggable panel with the shape repository's shapes, in place of the
 * function list; a shape tapped there comes as a vector layer carrying it, which the edited
 * project holds and the stored project, opened again from Home, keeps. Back closes the panel, and
 * the shape entry opens it again.
 */
@RunWith(RobolectricTestRunner::class)
class ShapeLayerTest {

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    @Test
    fun aShapeOfThePanelComesAsAVectorLayerOfTheProject() {
        val editor = openEditorFromHome("Shapes")
        tapFunction(editor, FunctionType.SHAPE)
        idleUntil { editor.shapePanelHolder.shapeListPanel?.shapeAdapter?.items?.isNotEmpty() == true }
        val panel = editor.shapePanelHolder.shapeListPanel!!
        assertEquals(View.VISIBLE, editor.binding.draggablePanel.visibility)
        assertEquals(View.VISIBLE, panel.visibility)
        // The function list gives way to the panel.
        assertEquals(View.GONE, editor.binding.functionList.visibility)
        assertEquals(panel, (0 until editor.binding.draggablePanel.childCount).map { editor.binding.draggablePanel.getChildAt(it) }.single { it is ShapeListPanel })

        val adapter = panel.shapeAdapter
        // The thirty built-in shapes, none marked while no shape layer is selected.
        assertEquals(30, adapter.items.size)
        assertEquals(0, adapter.items.count { it.selected })
        val position = adapter.items.indexOfFirst { it.key == "edit_shape_heart_monitor" }
        val cell = adapter.createViewHolder(panel.binding.recyclerView, adapter.getItemViewType(position))
        adapter.bindViewHolder(cell, position)
        cell.itemView.performClick()
        idleUntil { rootLayers(editor).any { it.type == LayerType.VECTORS } }
        val shape = rootLayers(editor).single { it.type == LayerType.VECTORS }
        assertEquals("edit_shape_heart_monitor", (shape.content as VectorContent).resourceId)
        // The project being edited holds it on a track of its composition.
        assertEquals(shape.guid, editor.editorViewModel.projectEditingRepository.getCurrentComposition()!!.findLayer(shape.guid)!!.guid)

        // Back closes the panel and gives the function list back; the shape entry opens it again.
        editor.binding.closeIcon.performClick()
        idleUntil { panel.visibility == View.GONE && editor.binding.functionList.visibility == View.VISIBLE }
        tapFunction(editor, FunctionType.SHAPE)
        idleUntil { panel.visibility == View.VISIBLE && editor.binding.draggablePanel.visibility == View.VISIBLE }

        val reopened = reopenFromHome(editor)
        idleUntil { rootLayers(reopened).any { it.guid == shape.guid } }
        assertEquals("edit_shape_heart_monitor", (rootLayers(reopened).single { it.guid == shape.guid }.content as VectorContent).resourceId)
    }
}
