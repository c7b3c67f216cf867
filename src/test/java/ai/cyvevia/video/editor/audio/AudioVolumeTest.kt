package ai.cyvevia.video.editor.audio

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.editor.LayerFunctionType
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.SeekBar
import app.timeline2.VideoContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The layer tools' volume on a video layer opens the volume dialog at the layer's volume; the
 * bar tapped at half its range (about 150 of 300) and let go sets the stored layer's volume, and confirm
 * closes the dialog. The fade dialog's fade-in bar at half its range (about 1 s of at most 2 s) sets the
 * layer's fade-in once confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class AudioVolumeTest {

    @After
    fun tearDown() = EditorWithVideo.close()

    /** A tap on [bar] at [fraction] of its track, as a finger puts it there and lifts. */
    private fun drag(bar: SeekBar, fraction: Float) {
        idle { bar.width > 0 }
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * fraction
        val time = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, bar.height / 2f, 0))
    }

    @Test
    fun theVolumeAndFadeBarsSetTheLayersSound() {
        val editor = EditorWithVideo.open()
        val tools = editor.binding.layerToolsBar.actionListener!!
        assertEquals(100, (video(editor)!!.content as VideoContent).audioInfo.volume)

        tools.onFunctionLongClicked(LayerFunctionType.VOLUME)
        val dialog = ShadowDialog.getLatestDialog()
        idle { dialog.isShowing }
        val bar = dialog.findViewById<SeekBar>(R.id.seekbar)!!
        assertEquals(100, bar.progress)
        drag(bar, 0.5f)
        // Half of the bar's track is 150, give or take the pixel the finger lands on.
        val volume = bar.progress
        assertTrue("the bar at $volume", volume in 148..152)
        idle({ "layer " + video(editor) }) { (video(editor)!!.content as VideoContent).audioInfo.volume == volume }
        dialog.findViewById<android.view.View>(R.id.confirmButton)!!.performClick()
        idle { !dialog.isShowing }

        // The fade dialog: 4 s of video allow fades of up to 2 s, counted in tenths on each bar.
        tools.onFunctionLongClicked(LayerFunctionType.SMOOTH_AUDIO)
        val fades = ShadowDialog.getLatestDialog()
        idle { fades !== dialog && fades.isShowing }
        val fadeIn = fades.findViewById<SeekBar>(R.id.fadeInSeekbar)!!
        assertEquals(20, fadeIn.max)
        drag(fadeIn, 0.5f)
        val tenths = fadeIn.progress
        assertTrue("the fade-in bar at $tenths", tenths in 9..11)
        fades.findViewById<android.view.View>(R.id.confirmButton)!!.performClick()
        idle({ "layer " + video(editor) }) { (video(editor)!!.content as VideoContent).audioInfo.fadeInTime == tenths / 10f }
        assertEquals(0f, (video(editor)!!.content as VideoContent).audioInfo.fadeOutTime)
    }
}
