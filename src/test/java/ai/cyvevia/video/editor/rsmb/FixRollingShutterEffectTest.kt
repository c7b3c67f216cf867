package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.SetupPageRun
import ai.cyvevia.video.editor.view.dialog.SVipPurchasePromptDialog
import ai.cyvevia.video.home.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J81: on the fixing screen that a motion-blur render opens, the current frame is marked as bad
 * (the button turns to taking the mark back); the save stays behind the SVIP gate for an unpaid
 * account, which shows the SVIP prompt and no share page.
 */
@RunWith(RobolectricTestRunner::class)
class FixRollingShutterEffectTest {
    private lateinit var start: SetupPageRun

    @After
    fun freshInstallAgain() {
        if (::start.isInitialized) start.finish()
    }

    @Test
    fun markedFrameSaveStopsAtTheSvipGate() {
        start = SetupPageRun()
        openMotionBlur(start).getRsmbBinding().confirmButton.performClick()
        val fixing = awaitFixingScreen(start)
        val screen = fixing.binding
        // The current frame is marked as bad: the button turns to taking the mark back.
        screen.fixButton.performClick()
        idle { fixing.fixViewModel.badFrameSetFlow.value.isNotEmpty() }
        assertEquals(fixing.getString(R.string.text_remove_bad_frame), screen.fixLabel.text.toString())
        // Unpaid, the save stops at the SVIP prompt.
        screen.exportButton.performClick()
        idle { fixing.childFragmentManager.findFragmentByTag("SVipPurchasePromptDialog") is SVipPurchasePromptDialog }
        (fixing.childFragmentManager.findFragmentByTag("SVipPurchasePromptDialog") as SVipPurchasePromptDialog).dismiss()
        assertNull(start.run.page("shareFragment"))
    }
}
