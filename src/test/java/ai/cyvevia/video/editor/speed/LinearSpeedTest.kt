package ai.cyvevia.video.editor.speed

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.speed.fragment.LinearSpeedPanelFragment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.timeline2.VideoContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The layer tools' speed on a video layer opens the speed dialog; its linear speed opens the
 * panel, and the slider dragged from 1x to 2x and let go retimes the stored layer: the linear
 * speed 2 and half the frames.
 */
@RunWith(RobolectricTestRunner::class)
class LinearSpeedTest {

    @After
    fun tearDown() = EditorWithVideo.close()

    @Test
    fun theSliderLetGoAtTwiceTheSpeedHalvesTheLayer() {
        val editor = EditorWithVideo.open()
        val before = video(editor)!!
        assertEquals(EditorWithVideo.SECONDS * 30, before.frameCount)

        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.SPEED_CHANGE)
        val dialog = ShadowDialog.getLatestDialog() as SpeedFunctionsDialog
        dialog.findViewById<View>(R.id.ScaleSpeedFunction)!!.performClick()
        var panel: LinearSpeedPanelFragment? = null
        idle {
            panel = editor.childFragmentManager.fragments.filterIsInstance<LinearSpeedPanelFragment>().firstOrNull()
            panel?.view != null
        }
        val slider = panel!!.binding.speedSlider
        idle { Math.abs(slider.value - 1f) < 0.001f }

        // A drag to the left moves the ticks on by the distance from 1x to 2x; the finger rests before it lifts.
        val distance = slider.valueToPosition(2f) - slider.valueToPosition(1f)
        val down = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400f, 10f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, 400f - distance, 10f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_MOVE, 400f - distance, 10f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 400f - distance, 10f, 0))

        idle({ "layer " + video(editor) }) {
            val layer = video(editor)!!
            val speed = (layer.content as VideoContent).speedControl.linearSpeed?.floatValue
            speed != null && Math.abs(speed - 2f) < 0.001f && layer.frameCount == EditorWithVideo.SECONDS * 30 / 2
        }
    }
}
