package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.editor.SetupPageRun
import ai.cyvevia.video.editor.answerAlbumVideo
import ai.cyvevia.video.home.idle
import androidx.core.view.isVisible
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J80: motion blur, opened from the project setup page's tools on a video that the album gives; the
 * strengths are reset to their defaults and the render is started under its loading view; no blurred
 * clip reaches the fixing screen.
 */
@RunWith(RobolectricTestRunner::class)
class ReelSmartMotionBlurTest {
    private lateinit var start: SetupPageRun

    @After
    fun freshInstallAgain() {
        if (::start.isInitialized) start.finish()
    }

    @Test
    fun strengthsResetAndRenderStartsOnTheVideo() {
        start = SetupPageRun()
        val run = start.run
        start.setup.binding.reelSmartMotionBlur.performClick()
        answerAlbumVideo(run.activity, 2, "")
        idle { run.activity.supportFragmentManager.fragments.any { it is ReelSmartMotionBlurFragment && it.view != null } }
        val page = run.activity.supportFragmentManager.fragments.first { it is ReelSmartMotionBlurFragment } as ReelSmartMotionBlurFragment
        assertEquals("reel_smart_motion_blur", page.tag)
        assertTrue(page.videoInfo.totalFrameCount >= 2)
        // Render is tapped once the laid-out player has its surface and shows the clip (before
        // that the player has no clip to export, and the tap starts nothing).
        idle { page.playerBinding.surfaceView.holder.surface.isValid }
        val screen = page.getRsmbBinding()
        screen.resetButton.performClick()
        assertEquals(50, screen.minStrengthSlider.progress)
        assertEquals(80, screen.maxStrengthSlider.progress)
        screen.confirmButton.performClick()
        // The render runs under its loading view.
        idle { screen.outputLoadingView.isVisible }
        assertNull(run.page("fixRollingShutterEffectFragment"))
    }
}
