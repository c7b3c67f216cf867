package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.editor.SetupPageRun
import ai.cyvevia.video.editor.answerAlbumVideo
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import ai.cyvevia.video.home.idle
import android.util.Size
import androidx.core.view.isVisible
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A video's super resolution, opened from the project setup page's tools on a video that the
 * album gives: the ×4 choice sets the render's size, and the render, under its loading view, gives no
 * upscaled video (the AI SDK has no licence), so its save (behind the SVIP gate) is not offered; the
 * render ends when it is cancelled from its loading view, and the render button takes taps again.
 */
@RunWith(RobolectricTestRunner::class)
class SuperVideoResolutionTest {
    private lateinit var start: SetupPageRun

    @After
    fun freshInstallAgain() {
        if (::start.isInitialized) start.finish()
    }

    @Test
    fun x4SetsTheRenderSizeAndEndsWithoutUpscaledVideo() {
        start = SetupPageRun()
        val run = start.run
        start.setup.binding.improveResolution.performClick()
        answerAlbumVideo(run.activity, 2, "")
        idle { (run.page("improve_resolution") as? SuperVideoResolutionFragment)?.view != null }
        val page = run.page("improve_resolution") as SuperVideoResolutionFragment
        assertEquals(160, page.videoInfo.videoWidth)
        // The laid-out player gets its surface from the window system, so the page draws its frames.
        idle { page.playerBinding.surfaceView.holder.surface.isValid }
        page.binding.tvSelect4x.performClick()
        assertEquals(SuperResolutionType.ResolutionX4, page.resolutionViewModel.typeFlow.value)
        // The render is made at the chosen scale's size.
        idle { page.viewModel.exportSize.value == Size(640, 480) }
        page.binding.tvExport.performClick()
        // The render runs under its loading view; each frame's upscale is refused (no licence),
        // so no frame reaches the encoder: no upscaled clip, and the save is not offered.
        idle { page.binding.vExportCancel.isVisible }
        assertNull(page.resolutionViewModel.videoPath)
        assertFalse(page.binding.saveBt.isVisible)
        // The loading view's close asks first; its confirm stops the render.
        val loading = page.binding.vExportCancel
        loading.binding.closeButton.performClick()
        loading.dialog!!.binding.confirmBt.performClick()
        idle { !loading.isVisible && page.binding.tvExport.isEnabled }
        assertFalse(page.binding.saveBt.isVisible)
    }
}
