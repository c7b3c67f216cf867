package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.effect.EditorSession.idle
import ai.cyvevia.video.editor.effect.adapter.LayerEffectListAdapter
import ai.cyvevia.video.editor.effect.view.EffectCopyAndPasteView
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The effect panel of a layer lists its effects; the user reorders them by drag, hides one,
 * copies it from its row's menu and pastes it onto another layer, then deletes one: each step
 * changes the layers as the composition stores them.
 */
@RunWith(RobolectricTestRunner::class)
class EffectStackEditTest {

    @After
    fun end() = EditorSession.end()

    @Test
    fun theLayersEffectListReordersHidesCopiesPastesAndDeletes() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("Stack")
        val model = editor.editorViewModel
        val adjust = GlowPackage.addAsAdjustLayer(editor).guid
        // Picked again with the adjust layer selected, the package goes onto that layer too.
        GlowPackage.pick(editor)
        idle { effects(editor, adjust).size == 2 }
        val (first, second) = effects(editor, adjust).map { it.guid }

        openEffectPanel(editor)
        idle { list(editor).adapter!!.itemCount == 3 } // two rows and the footer
        // The drag of the first row onto the second (the list's touch callback's move).
        (list(editor).adapter as LayerEffectListAdapter).onItemMove(0, 1)
        idle { effects(editor, adjust).map { it.guid } == listOf(second, first) }

        row(editor, first).findViewById<View>(R.id.btnVisibility).performClick()
        idle { effects(editor, adjust).single { it.guid == first }.isEnable == false }

        row(editor, first).findViewById<View>(R.id.btnMore).performClick()
        menuButton(R.id.copyEffectBtn).performClick()
        idle { model.copiedEffects.value.map { it.guid } == listOf(first) }

        // Another layer: a second adjust layer, made by picking the package with no layer selected.
        model.clearSelection()
        GlowPackage.pick(editor)
        idle { GlowPackage.layers(model).count { it.guid != adjust && it.effects.orEmpty().isNotEmpty() } == 1 }
        val other = GlowPackage.layers(model).single { it.guid != adjust && it.effects.orEmpty().isNotEmpty() }.guid
        idle { model.currentLayer?.guid == other && model.presetKeyFlow.value == null }
        openEffectPanel(editor)
        idle { list(editor).adapter!!.itemCount == 2 }
        val paste = panelChild<EffectCopyAndPasteView>(editor).getChildAt(1)
        idle { paste.isEnabled }
        paste.performClick()
        idle { effects(editor, other).size == 2 }
        assertEquals(listOf(GlowPackage.KEY, GlowPackage.KEY), effects(editor, other).map { it.effectKey })

        // Deleted from its row's menu, the pasted effect leaves the layer.
        idle { list(editor).adapter!!.itemCount == 3 }
        val pasted = effects(editor, other)[1].guid
        row(editor, pasted).findViewById<View>(R.id.btnMore).performClick()
        menuButton(R.id.deleteEffectBtn).performClick()
        idle { effects(editor, other).map { it.guid } == listOf(effects(editor, other)[0].guid) && effects(editor, other).size == 1 }
        assertEquals(2, effects(editor, adjust).size)
    }

    /** The copy button opens the copy list on the layer's effects; the one picked there is copied. */
    @Test
    fun theCopyListListsTheLayersEffectsAndCopiesThePickedOne() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("CopyList")
        val adjust = GlowPackage.addAsAdjustLayer(editor).guid
        openEffectPanel(editor)
        idle { list(editor).adapter!!.itemCount == 2 }
        panelChild<EffectCopyAndPasteView>(editor).getChildAt(0).performClick()
        val copyList = panelChild<EffectCopyListView>(editor)
        val rows = copyList.findViewById<RecyclerView>(R.id.effectList)
        idle { rows.adapter!!.itemCount == 2 } // the effect's row and the footer
        GlowPackage.tapRow(rows, 0)
        copyList.findViewById<View>(R.id.copyConfirmedBtn).performClick()
        idle { editor.editorViewModel.copiedEffects.value.map { it.guid } == effects(editor, adjust).map { it.guid } }
    }

    /** The layer tools bar's effect entry, as a tap on it reaches the editor. */
    private fun openEffectPanel(editor: EditorFragment) {
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.EFFECT)
        idle { editor.effectPanelHolder.isShowing() }
    }

    private inline fun <reified T : View> panelChild(editor: EditorFragment): T =
        descendants(editor.effectPanelHolder.viewOrNull()!!).filterIsInstance<T>().first()

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    private fun list(editor: EditorFragment): RecyclerView =
        editor.effectPanelHolder.viewOrNull()!!.findViewWithTag<View>("layerEffectList").findViewById(R.id.effectList)

    /** The row of the effect [guid] as the list shows it (laid out in the list once its frame ran). */
    private fun row(editor: EditorFragment, guid: String): View {
        val list = list(editor)
        val adapter = list.adapter as LayerEffectListAdapter
        val position = adapter.items.indexOfFirst { it.guid == guid }
        list.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    /** A button of the row menu that shows (ClipPopupMenu). */
    private fun menuButton(id: Int): View =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(id)

    private fun effects(editor: EditorFragment, layer: String) =
        GlowPackage.layers(editor.editorViewModel).single { it.guid == layer }.effects.orEmpty()
}
