package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.effect.EditorSession.idle
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import ai.cyvevia.video.editor.blend.adapter.BlendModeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J62: the blend panel opened from the layer tools on the selected layer lists the built-in modes
 * of the layer's category; a tab shows another category's modes, a tap on one of them and a drag
 * of the opacity slider change the layer's blend as the composition stores it, the drag as one
 * step of the history.
 */
@RunWith(RobolectricTestRunner::class)
class BlendPanelTest {

    @After
    fun end() = EditorSession.end()

    @Test
    fun aModeTapAndTheOpacityDragChangeTheLayersBlend() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("Blend")
        val layer = GlowPackage.addAsAdjustLayer(editor).guid
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.BLEND_MODE)
        idle { editor.blendModeHolder.isShowing() }
        val panel = editor.blendModeHolder.viewOrNull() as BlendModePanelView
        val adapter = panel.panelBinding.modeRecyclerView.adapter as BlendModeAdapter
        // The normal mode's category (its five modes) under five category tabs, as BlendMockData lists them.
        idle { adapter.modes.size == 5 && panel.panelBinding.tabLayout.tabCount == 5 }
        assertEquals(0, adapter.modes[adapter.selectedIndex].id)

        // The darken tab: its four modes; multiply tapped.
        panel.panelBinding.tabLayout.getTabAt(1)!!.select()
        idle { adapter.modes.map { it.nameKey } == listOf("变暗", "正片叠底", "颜色加深", "线性加深") }
        val multiply = adapter.modes[1]
        adapter.onModeSelected!!(multiply)
        idle { blend(editor, layer).mode.mode == multiply.id }
        idle { adapter.selectedIndex == 1 }

        val seekBar = panel.panelBinding.alphaSeekbar
        val drag = shadowOf(seekBar).onSeekBarChangeListener
        drag.onStartTrackingTouch(seekBar)
        seekBar.progress = 40
        drag.onProgressChanged(seekBar, 40, true)
        drag.onStopTrackingTouch(seekBar)
        // The opacity follows the drag at once; its history step is recorded when the drag's save
        // lets the project go (the saves queue on the project's lock): undo comes after that.
        idle { opacity(editor, layer) == 0.4f && !editor.editorViewModel.projectMutex.isLocked }
        assertEquals(multiply.id, blend(editor, layer).mode.mode)
        idle { panel.panelBinding.fadeOutButton.text.toString() == "40" }

        // The drag was one step: its undo gives back full opacity, and keeps the mode.
        editor.editorViewModel.undo()
        idle { opacity(editor, layer) == 1f }
        assertEquals(multiply.id, blend(editor, layer).mode.mode)
    }

    /** Back closes the open panel (the closed curve editor under it lets it through), and the editor stays. */
    @Test
    fun backClosesThePanel() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("BlendBack")
        GlowPackage.addAsAdjustLayer(editor)
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.BLEND_MODE)
        idle { editor.blendModeHolder.isShowing() && editor.editorViewModel.layerBlendUiState.value != null }

        editor.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle { !editor.editorViewModel.blendPanelVisible.value && !editor.blendModeHolder.isShowing() }
        assertTrue(editor.isAdded)
    }

    private fun blend(editor: EditorFragment, layer: String) =
        GlowPackage.layers(editor.editorViewModel).single { it.guid == layer }.blend

    private fun opacity(editor: EditorFragment, layer: String) =
        (blend(editor, layer).opacity.value as FloatPropertyValue).value
}
