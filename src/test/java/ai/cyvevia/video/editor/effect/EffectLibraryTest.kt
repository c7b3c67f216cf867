package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EffectPackageUiLoading
import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.addEmptyObject
import ai.cyvevia.video.editor.tapFunction
import com.renbenix.cyvevia.model.domain.LayerType
import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An effect package of the stored catalogue, picked in the effect panel of the editor of a
 * project that the test makes with no layer selected, is downloaded from the CDN replacement (its
 * meta and data files), built into the local effect library and added as an adjust layer that
 * carries the effect.
 */
@RunWith(RobolectricTestRunner::class)
class EffectLibraryTest {

    @After
    fun end() = EditorSession.end()

    @Test
    fun aPickedPackageIsDownloadedAndAddedAsAnAdjustLayer() {
        val editor = EditorSession.open("Library")
        val adjust = GlowPackage.failingOnCrash { GlowPackage.addAsAdjustLayer(editor) }
        assertEquals(listOf(GlowPackage.KEY), adjust.effects.orEmpty().map { it.effectKey })
        // The downloaded package stands in the local library, named by its catalogue row.
        assertEquals("Glow", runBlocking { GlowPackage.repository.deleteEffect(GlowPackage.KEY) }!!.name)
        // The new layer is selected once the editor has taken it in.
        EditorSession.idle { editor.editorViewModel.currentLayer?.guid == adjust.guid }
    }

    /** Picked with a layer selected (an empty object), the package is downloaded and goes onto that layer, with no adjust layer. */
    @Test
    fun aPackagePickedWithALayerSelectedIsDownloadedOntoIt() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("LibraryOnLayer")
        addEmptyObject(editor)
        val layer = editor.editorViewModel.currentLayer!!.guid
        GlowPackage.publish()
        GlowPackage.pick(editor)
        EditorSession.idle { GlowPackage.layers(editor.editorViewModel).single().effects.orEmpty().map { it.effectKey } == listOf(GlowPackage.KEY) }
        assertEquals(layer, GlowPackage.layers(editor.editorViewModel).single().guid)
    }

    /**
     * The function list's effect entry opens the effect package list over the editor: it lists the
     * stored catalogue's package under its stored category; the package tapped there comes as an
     * adjust layer. A tap on the editor above the list closes it; back then closes the effect panel,
     * then lets the new layer go.
     */
    @Test
    fun theEffectEntryListsTheCatalogueAndATapAboveHidesIt() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("PackageList")
        GlowPackage.publishListed()
        tapFunction(editor, FunctionType.EFFECT)
        val list = editor.effectPackageListPanel.effectListView
        EditorSession.idle { list.packageListView.currentList.isNotEmpty() }
        assertEquals(View.VISIBLE, editor.binding.draggablePanel.visibility)
        assertEquals(listOf("Light"), (0 until list.tabLayout.tabCount).map { list.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("Glow"), list.packageListView.currentList.map { it.name })

        GlowPackage.tapRow(list.packageListView, 0)
        val model = editor.editorViewModel
        EditorSession.idle { GlowPackage.layers(model).any { layer -> layer.effects.orEmpty().any { it.effectKey == GlowPackage.KEY } } }
        EditorSession.idle { model.currentLayer != null && model.presetKeyFlow.value == null }

        // A tap on the editor above the list (its panel mask) closes it.
        editor.requireView().findViewById<View>(R.id.draggable_panel_mask).performClick()
        EditorSession.idle { editor.binding.draggablePanel.visibility != View.VISIBLE && model.effectPackageUiState.value === EffectPackageUiLoading.instance }
        assertEquals(null, editor.requireView().findViewById<View>(R.id.draggable_panel_mask))
        assertTrue(editor.effectPanelHolder.isShowing())
        val back = { editor.requireActivity().onBackPressedDispatcher.onBackPressed() }
        back()
        EditorSession.idle { !editor.effectPanelHolder.isShowing() }
        back()
        EditorSession.idle { model.currentLayer == null }
    }

    /**
     * A pick of another package in the list while the adjust layer of the first pick is selected
     * swaps that layer's effect for it (PanelActionCallback 3 on the list's marked package), and the
     * list marks the new one.
     */
    @Test
    fun aSecondPickSwapsTheEffectOfTheFirstAndTheListMarksIt() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("SecondPick")
        GlowPackage.publish(pkg = GlowPackage.shine)
        GlowPackage.publishListed()
        tapFunction(editor, FunctionType.EFFECT)
        val list = editor.effectPackageListPanel.effectListView.packageListView
        EditorSession.idle { list.currentList.size == 2 }
        val model = editor.editorViewModel
        fun tap(name: String) = GlowPackage.tapRow(list, list.currentList.indexOfFirst { it.name == name })
        fun adjustLayers() = GlowPackage.layers(model).filter { it.type == LayerType.ADJUST }
        fun marked() = list.currentList.filter { it.isSelected }.map { it.name }

        tap("Glow")
        EditorSession.idle { marked() == listOf("Glow") && model.presetKeyFlow.value == null }
        val adjust = adjustLayers().single()
        assertEquals(adjust.guid, model.currentLayer?.guid)

        tap("Shine")
        EditorSession.idle { marked() == listOf("Shine") && model.presetKeyFlow.value == null }
        assertEquals(listOf(adjust.guid to listOf("pkg_shine")), adjustLayers().map { layer -> layer.guid to layer.effects.orEmpty().map { it.effectKey } })
        // The selection, which the layer's effect panel shows, is read again.
        assertEquals(listOf("pkg_shine"), model.currentLayer?.effects.orEmpty().map { it.effectKey })
    }
}
