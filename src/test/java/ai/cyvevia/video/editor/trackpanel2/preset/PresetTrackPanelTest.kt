package ai.cyvevia.video.editor.trackpanel2.preset

import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.editor.EditorWithVideo.views
import ai.cyvevia.video.editor.LayerFunctionType
import app.editor.layer.LayerFrameRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With a video layer selected, the layer tools' preset opens the preset panel, and the
 * selected layer's track shows on the preset track's panel under the play controls, its frames
 * drawn from the video; the panel closed, the track goes.
 */
@RunWith(RobolectricTestRunner::class)
class PresetTrackPanelTest {

    @After
    fun tearDown() = EditorWithVideo.close()

    @Test
    fun thePresetPanelShowsTheSelectedLayersTrack() {
        val editor = EditorWithVideo.open()
        val layer = video(editor)!!

        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.PRESET)
        var panel: PresetSingleTrackPanel? = null
        idle({ "panels " + views(editor.requireView()).filterIsInstance<PresetSingleTrackPanel>().size }) {
            panel = views(editor.requireView()).filterIsInstance<PresetSingleTrackPanel>().singleOrNull()
            panel?.trackView?.drawers != null
        }
        val track = panel!!.trackView.drawers!!
        assertEquals(layer.guid, panel!!.viewModel.getTrack()!!.guid)
        assertEquals(listOf(layer.guid, layer.startFrame, layer.frameCount), listOf(track.item.guid, track.item.startFrame, track.item.frameCount))
        assertTrue(track.layerDrawer is LayerFrameRenderer)

        // The panel's close (state 2) takes the preset track away.
        editor.editorViewModel.setExportProgress(2)
        idle { views(editor.requireView()).none { it is PresetSingleTrackPanel } }
    }
}
