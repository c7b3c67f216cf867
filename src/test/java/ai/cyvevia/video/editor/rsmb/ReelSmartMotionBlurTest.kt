package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.editor.SetupPageRun
import ai.cyvevia.video.editor.answerAlbumVideo
import ai.cyvevia.video.home.idle
import app.media2.TestMedia
import android.os.SystemClock
import android.view.MotionEvent
import androidx.core.view.isVisible
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Motion blur, opened from the project setup page's tools on a video that the album gives; a drag
 * of the max strength slider sets the max strength, the strengths are reset to their defaults and the render runs under its loading view; the AI SDK has
 * no licence, so each frame goes out unblurred, and the rendered clip is handed to the fixing screen.
 */
@RunWith(RobolectricTestRunner::class)
class ReelSmartMotionBlurTest {
    private lateinit var start: SetupPageRun

    @After
    fun freshInstallAgain() {
        if (::start.isInitialized) start.finish()
    }

    @Test
    fun renderedClipOpensTheFixingScreen() {
        start = SetupPageRun()
        val page = openMotionBlur(start)
        val screen = page.getRsmbBinding()
        // A finger down and up at the slider's first quarter, as a user taps it.
        val slider = screen.maxStrengthSlider
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(time, time, action, slider.width / 4f, slider.height / 2f, 0))
        }
        assertNotEquals(80, slider.progress)
        assertEquals(slider.progress, page.motionViewModel.maxStrengthFlow.value)
        screen.resetButton.performClick()
        assertEquals(50, screen.minStrengthSlider.progress)
        assertEquals(80, screen.maxStrengthSlider.progress)
        assertEquals(80, page.motionViewModel.maxStrengthFlow.value)
        screen.confirmButton.performClick()
        // The render runs under its loading view.
        idle { screen.outputLoadingView.isVisible }
        val fixing = awaitFixingScreen(start)
        // The fixing screen plays the rendered clip: every frame of the original, at its size.
        val clip = File(fixing.mediaInfo.videoPath)
        assertTrue(clip.path, clip.isFile)
        assertEquals(listOf("h264", "160", "120", "60"), TestMedia.videoStream(clip))
        assertEquals(page.videoInfo.videoId, fixing.videoInfo.orgVideoId)
    }
}

/** The motion-blur screen opened from the setup page's tools on a 2 s video, its player ready. */
internal fun openMotionBlur(start: SetupPageRun): ReelSmartMotionBlurFragment {
    val run = start.run
    start.setup.binding.reelSmartMotionBlur.performClick()
    answerAlbumVideo(run.activity, 2, "")
    idle { run.activity.supportFragmentManager.fragments.any { it is ReelSmartMotionBlurFragment && it.view != null } }
    val page = run.activity.supportFragmentManager.fragments.first { it is ReelSmartMotionBlurFragment } as ReelSmartMotionBlurFragment
    assertEquals("reel_smart_motion_blur", page.tag)
    assertTrue(page.videoInfo.totalFrameCount >= 2)
    // Render is tapped once the laid-out player has its surface and shows the clip (before that
    // the player has no clip to export, and the tap starts nothing).
    idle { page.playerBinding.surfaceView.holder.surface.isValid }
    return page
}

/** The fixing screen that the finished render opens, once it shows. */
internal fun awaitFixingScreen(start: SetupPageRun): FixRollingShutterEffectFragment {
    idle { (start.run.page("fixRollingShutterEffectFragment") as? FixRollingShutterEffectFragment)?.view != null }
    return start.run.page("fixRollingShutterEffectFragment") as FixRollingShutterEffectFragment
}
