package ai.cyvevia.video.editor.trackpanel2.speed

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.editor.EditorWithVideo.views
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.speed.SpeedFunctionsDialog
import ai.cyvevia.video.editor.speed.fragment.LinearSpeedPanelFragment
import android.view.View
import app.editor.layer.LayerFrameRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * With a video layer selected, the layer tools' speed and the dialog's linear speed open the
 * linear speed panel, whose track shows the selected layer's clip, drawn from the video, inside the
 * frames its track leaves it; the layer retimed, the track shows the stored clip.
 */
@RunWith(RobolectricTestRunner::class)
class LinearSpeedTrackPanelTest {

    @After
    fun tearDown() = EditorWithVideo.close()

    @Test
    fun theLinearSpeedPanelShowsTheSelectedLayersClip() {
        val editor = EditorWithVideo.open()
        val layer = video(editor)!!

        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.SPEED_CHANGE)
        val dialog = ShadowDialog.getLatestDialog() as SpeedFunctionsDialog
        dialog.findViewById<View>(R.id.ScaleSpeedFunction)!!.performClick()
        var panel: LinearSpeedTrackPanel? = null
        var track: LinearSpeedTrackView? = null
        idle({ "panel $panel clip ${track?.editState}" }) {
            val speed = editor.childFragmentManager.fragments.filterIsInstance<LinearSpeedPanelFragment>().firstOrNull()
            panel = speed?.view?.let { views(it) }?.filterIsInstance<LinearSpeedTrackPanel>()?.singleOrNull()
            track = panel?.let { views(it) }?.filterIsInstance<LinearSpeedTrackView>()?.singleOrNull()
            track?.editState != null
        }
        val clip = track!!.editState!!
        assertEquals(listOf(layer.guid, layer.startFrame, layer.frameCount), listOf(clip.item.guid, clip.item.startFrame, clip.item.frameCount))
        assertTrue(clip.layerDrawer is LayerFrameRenderer)
        assertEquals(layer.guid, panel!!.viewModel.getTrack()!!.guid)
        // The only layer of its track may grow from the start to the end of time.
        assertEquals(0..Int.MAX_VALUE, panel!!.viewModel.getTrackState())

        // Retimed to twice the speed, the stored layer's clip, half as long, is on the track.
        editor.editorViewModel.setSelectedSpeed(2.0)
        idle({ "clip " + track!!.editState?.item?.frameCount }) { track!!.editState?.item?.frameCount == layer.frameCount / 2 }
        assertEquals(video(editor)!!.frameCount, track!!.editState!!.item.frameCount)
    }
}
