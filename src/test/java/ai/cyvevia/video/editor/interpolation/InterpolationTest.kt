package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.LoadingStatusFailed
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.vip.VipPurchaseActivity
import ai.cyvevia.video.vip.state.VipPurchasePageType
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.dialog.CommonDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The AI interpolation of a video layer, opened from the layer tools of an editor that Home
 * opened on a project the test makes, on the layer's frames. The AI SDK has no licence: the
 * frames' similarity is refused, so the scan marks no frame to make (a frame is marked by hand, and
 * reset drops the mark); the interpolate button meets
 * the SVIP gate (the account is not paid), which opens the SVIP-only purchase page and starts
 * nothing; a back press leaves the screen.
 */
@RunWith(RobolectricTestRunner::class)
class InterpolationTest {
    private var fragments: FragmentManager? = null

    /** Leaves the page as back does, so its players and GL thread stop; then the editor's cleanup. */
    @After
    fun tearDown() {
        fragments?.let { fm ->
            fm.popBackStack("interpolation", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            idle { fm.findFragmentByTag("interpolation") == null }
        }
        EditorWithVideo.close()
    }

    @Test
    fun unlicensedScanMarksNothingAndTheSvipGateHoldsTheInterpolation() {
        val editor = EditorWithVideo.open()
        val activity = editor.requireActivity()
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.ADD_FRAME)
        val fragments = activity.supportFragmentManager
        this.fragments = fragments
        idle { (fragments.findFragmentByTag("interpolation") as? InterpolationFragment)?.view != null }
        val page = fragments.findFragmentByTag("interpolation") as InterpolationFragment
        assertEquals(EditorWithVideo.SECONDS * 30, page.videoInfo.totalFrameCount)

        // The scan compares each of the layer's frames with the one before through the AI SDK,
        // which refuses (-1): no frame is marked.
        val model = page.interpolationViewModel
        // One ffmpeg run a frame: the scan gets three minutes.
        val end = System.currentTimeMillis() + 180_000
        while (model.frameListFlow.value != LoadingStatusFailed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(LoadingStatusFailed, model.frameListFlow.value)
        val scanned = model.markFlows.frames.map { it as Pair<*, *> }
        assertEquals((0 until EditorWithVideo.SECONDS * 30).toList(), scanned.map { it.first })
        assertTrue(scanned.drop(1).all { it.second == -1f })
        assertTrue(model.marks.value.isEmpty())

        // A frame marked by hand: the next-frame button steps to frame 5, where the mark button adds it
        // as a frame to make; the previous-frame button (off at the first frame) steps back to 4; reset
        // drops the mark again.
        assertFalse(page.binding.btnMarkEnd.isEnabled)
        repeat(5) {
            val at = page.viewModel.currentFrameFlow.value.toInt()
            page.binding.btnPlay.performClick()
            idle { page.viewModel.currentFrameFlow.value.toInt() == at + 1 }
        }
        idle { model.markButtonFlow.value == MarkButtonState.AddMark }
        page.binding.btnMarkAction.performClick()
        idle { model.marks.value == listOf(5) && model.markButtonFlow.value == MarkButtonState.RemoveMark }
        page.binding.btnMarkEnd.performClick()
        idle { page.viewModel.currentFrameFlow.value.toInt() == 4 }
        page.binding.resetBt.performClick()
        idle { model.marks.value.isEmpty() }

        page.binding.btnInterpolate.performClick()
        idle { page.vipChain.isPending }
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
            .last { it.component?.className == VipPurchaseActivity::class.java.name }
        assertEquals(VipPurchasePageType.Purchase.PurchaseOnlySVIP, started.getParcelableExtra<VipPurchasePageType>("page_type"))
        assertEquals(false, model.badFrameMode.value)

        // With no marks, a back press leaves the screen (its back button's exit).
        activity.onBackPressedDispatcher.onBackPressed()
        idle { fragments.findFragmentByTag("interpolation") == null }
    }

    /**
     * The page opened on part of the layer's video (fewer frames than the video has) shows the cut
     * dialog and holds the preview back. Its close restarts the preview and keeps the dialog on; on
     * the next open, confirm with "Don't show again" on turns the dialog off and restarts the preview.
     */
    @Test
    fun theCutDialogRestartsThePreviewAndConfirmKeepsNoMoreShow() {
        val editor = EditorWithVideo.open()
        val activity = editor.requireActivity() as MainActivity
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.ADD_FRAME)
        val fragments = activity.supportFragmentManager
        this.fragments = fragments
        idle { (fragments.findFragmentByTag("interpolation") as? InterpolationFragment)?.view != null }
        val whole = (fragments.findFragmentByTag("interpolation") as InterpolationFragment).videoInfo
        // The layer's first three seconds, handed over as openInterpolation hands a cut output.
        val cut = whole.copy(totalFrameCount = whole.videoFrameCount - 30)
        for (confirm in listOf(false, true)) {
            // The open page's scan, held while the page is paused, ends when the page goes.
            val open = fragments.findFragmentByTag("interpolation") as InterpolationFragment
            idle { open.interpolationViewModel.interpolationJob != null }
            fragments.beginTransaction().setMaxLifecycle(open, Lifecycle.State.STARTED).commitNow()
            fragments.popBackStack("interpolation", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            idle { fragments.findFragmentByTag("interpolation") == null }
            idle { open.interpolationViewModel.interpolationJob!!.isCompleted }
            activity.replaceFragment(InterpolationFragment().apply { arguments = bundleOf("interpolation_video_info" to cut) }, "interpolation")
            idle { (fragments.findFragmentByTag("interpolation") as? InterpolationFragment)?.view != null }
            val page = fragments.findFragmentByTag("interpolation") as InterpolationFragment
            val dialog = ShadowDialog.getLatestDialog() as CommonDialog
            assertTrue(dialog.isShowing && page.cutDialogShown)
            assertNull(page.interpolationViewModel.interpolationJob)
            if (confirm) {
                dialog.findViewById<View>(R.id.toggleButton).performClick()
                dialog.findViewById<View>(R.id.confirmBt).performClick()
            } else {
                dialog.findViewById<View>(R.id.closeBt).performClick()
            }
            assertFalse(dialog.isShowing || page.cutDialogShown)
            assertNotNull(page.interpolationViewModel.interpolationJob)
            assertEquals(!confirm, AppPreferences.getBoolean("key_interpolation_cut_dialog_show", true))
        }
    }
}
