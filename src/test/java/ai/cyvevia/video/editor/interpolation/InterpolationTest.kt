package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.LoadingStatusFailed
import ai.cyvevia.video.vip.VipPurchaseActivity
import ai.cyvevia.video.vip.state.VipPurchasePageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J77: the AI interpolation of a video layer, opened from the layer tools of an editor that Home
 * opened on a project the test makes, on the layer's frames. The frame scan ends with no frame
 * marked to make; the interpolate button meets the SVIP gate (the account is not paid), which opens
 * the SVIP-only purchase page and starts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class InterpolationTest {

    @After
    fun tearDown() = EditorWithVideo.close()

    @Test
    fun unlicensedScanMarksNothingAndTheSvipGateHoldsTheInterpolation() {
        val editor = EditorWithVideo.open()
        val activity = editor.requireActivity()
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.ADD_FRAME)
        val fragments = activity.supportFragmentManager
        idle { (fragments.findFragmentByTag("interpolation") as? InterpolationFragment)?.view != null }
        val page = fragments.findFragmentByTag("interpolation") as InterpolationFragment
        assertEquals(EditorWithVideo.SECONDS * 30, page.videoInfo.totalFrameCount)

        // The scan of the layer's frames ends, with no frame marked.
        val model = page.interpolationViewModel
        idle({ "scan " + model.frameListFlow.value }) { model.frameListFlow.value == LoadingStatusFailed }
        assertTrue(model.marks.value.isEmpty())

        page.binding.btnInterpolate.performClick()
        idle { page.vipChain.isPending }
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
            .last { it.component?.className == VipPurchaseActivity::class.java.name }
        assertEquals(VipPurchasePageType.Purchase.PurchaseOnlySVIP, started.getParcelableExtra<VipPurchasePageType>("page_type"))
        assertEquals(false, model.badFrameMode.value)
    }
}
