package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorWithVideo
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
 * The blend panel opened from the layer tools on the selected layer shows and lists the built-in modes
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
        // On the screen, at a size: in the blend container, not the hidden draggable one.
        idle { panel.isShown && panel.height > 0 }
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

    /**
     * The opacity key framed through the panel on a layer that starts at frame 30: the key frame
     * button keys the playhead at the layer's start and middle; the panel's key frame row shows them
     * at their composition frames, and the second, dragged 10 frames right, is stored there.
     */
    @Test
    fun opacityKeyFramesAreAddedAndMovedOnThePanel() = GlowPackage.failingOnCrash {
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        model.clearSelection()
        model.seekTo(30)
        idle { model.playProgress.value == 30 }
        val layer = GlowPackage.addAsAdjustLayer(editor)
        assertEquals(30, layer.startFrame)
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.BLEND_MODE)
        idle { editor.blendModeHolder.isShowing() && model.layerBlendUiState.value != null }
        val panel = editor.blendModeHolder.viewOrNull() as BlendModePanelView
        val second = layer.startFrame + layer.frameCount / 2
        for (frame in listOf(layer.startFrame, second)) {
            model.seekTo(frame)
            idle { model.layerBlendUiState.value?.param?.let { it.frameIndex == frame && it.keyframe.editable } == true }
            panel.panelBinding.btnKeyFrame.performClick()
            idle { blend(editor, layer.guid).opacity.keyFrames.any { it.frameIndex == frame - layer.startFrame } && !model.projectMutex.isLocked }
        }

        val row = GlowPackage.keyFrameRow(panel)
        idle { row.keyFrameViews.map { it.data.frameIndex } == listOf(layer.startFrame, second) }
        GlowPackage.dragKeyFrame(row, second, 10)
        idle { blend(editor, layer.guid).opacity.keyFrames.map { it.frameIndex } == listOf(0, second + 10 - layer.startFrame) }
    }

    private fun blend(editor: EditorFragment, layer: String) =
        GlowPackage.layers(editor.editorViewModel).single { it.guid == layer }.blend

    private fun opacity(editor: EditorFragment, layer: String) =
        (blend(editor, layer).opacity.value as FloatPropertyValue).value
}
