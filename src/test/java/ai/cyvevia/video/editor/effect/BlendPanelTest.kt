package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.effect.EditorSession.idle
import android.widget.SeekBar
import app.blend.ui.BlendModesSuccess
import app.blend.ui.BlendPanelController
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.blend.adapter.BlendModeAdapter
import blendmode.BlendItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J62: the blend panel opened from the layer tools on the selected layer; a tap on a mode of the
 * list and a drag of the opacity slider change the layer's blend as the composition stores it,
 * the drag as one step of the history.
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
        // The editor makes its panel without its controller yet (TabViewFactory 1 would join them,
        // once the view model publishes layerBlendUiState): the test joins the editor's own controller.
        panel.setPanelOperation(editor.fragmentRefLazy.value as BlendPanelController)
        // Two mode items as the panel's list holds them (the built-in list's asset is not in the
        // resources yet); a row's tap hands its item to the adapter's listener.
        val modes = listOf(BlendItem(0, R.drawable.ic_layer_func_blend_mode, "normal"), BlendItem(2, R.drawable.ic_layer_func_blend_mode, "multiply"))
        panel.setPanelData(BlendModesSuccess(emptyList(), modes))
        (panel.panelBinding.modeRecyclerView.adapter as BlendModeAdapter).onModeSelected!!(modes[1])
        idle { blend(editor, layer).mode.mode == modes[1].id }
        idle { editor.editorViewModel.selectedLayerState.value?.blend?.mode?.mode == modes[1].id }

        val seekBar = panel.panelBinding.alphaSeekbar
        val drag = shadowOf(seekBar).onSeekBarChangeListener
        drag.onStartTrackingTouch(seekBar)
        seekBar.progress = 40
        drag.onProgressChanged(seekBar, 40, true)
        drag.onStopTrackingTouch(seekBar)
        idle { opacity(editor, layer) == 0.4f }
        assertEquals(modes[1].id, blend(editor, layer).mode.mode)

        // The drag was one step: its undo gives back full opacity, and keeps the mode.
        editor.editorViewModel.undo()
        idle { opacity(editor, layer) == 1f }
        assertEquals(modes[1].id, blend(editor, layer).mode.mode)
    }

    private fun blend(editor: EditorFragment, layer: String) =
        GlowPackage.layers(editor.editorViewModel).single { it.guid == layer }.blend

    private fun opacity(editor: EditorFragment, layer: String) =
        (blend(editor, layer).opacity.value as FloatPropertyValue).value
}
