package ai.cyvevia.video.editor.speed

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.speed.fragment.CurveSpeedPanelFragment
import ai.cyvevia.video.editor.speed.view.BuildInCurvePointsList
import android.view.View
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.speedcontrol.BuiltinCurveSpeedType
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The layer tools' speed on a video layer opens the speed dialog; its curve speed opens the
 * curve panel, and a tap on the built-in "montage" curve stores that curve on the layer: its
 * points, mapped over the clip's time.
 */
@RunWith(RobolectricTestRunner::class)
class CurveSpeedTest {

    @After
    fun tearDown() = EditorWithVideo.close()

    @Test
    fun aBuiltInCurveTappedIsStoredOnTheLayer() {
        val editor = EditorWithVideo.open()
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.SPEED_CHANGE)
        val dialog = ShadowDialog.getLatestDialog() as SpeedFunctionsDialog
        dialog.findViewById<View>(R.id.curveSpeedFunction)!!.performClick()
        var panel: CurveSpeedPanelFragment? = null
        idle {
            panel = editor.childFragmentManager.fragments.filterIsInstance<CurveSpeedPanelFragment>().firstOrNull()
            panel?.view != null
        }
        val list = panel!!.requireView().findViewById<BuildInCurvePointsList>(R.id.speedCurveBuiltInView)
        // The list lays out its rows; the "montage" row is tapped.
        val montage = BuiltinCurveSpeedType.MONTAGE.ordinal
        idle { list.adapter!!.itemCount == BuiltinCurveSpeedType.entries.size }
        list.scrollToPosition(montage)
        var row: View? = null
        idle { row = list.findViewHolderForAdapterPosition(montage)?.itemView; row?.isShown == true }
        row!!.performClick()

        val expected = BuiltinCurveSpeedType.MONTAGE.speedPoints.map { it.time to it.value }
        idle({ "layer " + (video(editor)?.content as? VideoContent)?.speedControl }) {
            val curve = (video(editor)!!.content as VideoContent).speedControl.curveSpeed
            curve != null && curve.points.map { it.time to it.value } == expected
        }
    }
}
