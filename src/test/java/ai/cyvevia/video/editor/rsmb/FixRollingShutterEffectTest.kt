package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.SetupPageRun
import ai.cyvevia.video.editor.view.dialog.SVipPurchasePromptDialog
import ai.cyvevia.video.home.idle
import ai.cyvevia.video.output.ShareFragment
import ai.cyvevia.video.user.model.VipGrade
import ai.cyvevia.video.user.model.VipStatus
import android.provider.MediaStore
import app.account.VipInfo
import app.media2.TestMedia
import app.user.AccountSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.media.MediaStoreProvider
import java.io.File
import java.util.Date

/**
 * On the fixing screen that a motion-blur render opens, the current frame is marked as bad
 * (the button turns to taking the mark back, and follows the frame shown); the save stays behind the SVIP gate for an unpaid
 * account, which shows the SVIP prompt and no share page; skip drops the marked area; a paid (SVIP) account's save writes the
 * fixed clip to the gallery and opens the share page on it.
 */
@RunWith(RobolectricTestRunner::class)
class FixRollingShutterEffectTest {
    private lateinit var start: SetupPageRun
    private val unpaid = AccountSession.vipStateFlow.value

    @After
    fun freshInstallAgain() {
        AccountSession.vipStateFlow.value = unpaid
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
        // On the next frame, not marked, it is the fix button; back on the marked one, the remove button.
        val marked = fixing.viewModel.getCurrentFrame()
        fixing.viewModel.seekTo(marked + 1)
        idle { screen.fixLabel.text.toString() == fixing.getString(R.string.text_fix_bad_frame) }
        fixing.viewModel.seekTo(marked)
        idle { screen.fixLabel.text.toString() == fixing.getString(R.string.text_remove_bad_frame) }
        // Unpaid, the save stops at the SVIP prompt.
        screen.exportButton.performClick()
        idle { fixing.childFragmentManager.findFragmentByTag("SVipPurchasePromptDialog") is SVipPurchasePromptDialog }
        (fixing.childFragmentManager.findFragmentByTag("SVipPurchasePromptDialog") as SVipPurchasePromptDialog).dismiss()
        assertNull(start.run.page("shareFragment"))
        // Skip drops the marked area around the current frame: the button is the fix button again.
        screen.skipButton.performClick()
        idle { fixing.fixViewModel.badFrameSetFlow.value.isEmpty() }
        assertEquals(fixing.getString(R.string.text_fix_bad_frame), screen.fixLabel.text.toString())
    }

    @Test
    fun paidSaveWritesTheFixedClipAndOpensTheSharePage() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        start = SetupPageRun()
        openMotionBlur(start).getRsmbBinding().confirmButton.performClick()
        val fixing = awaitFixingScreen(start)
        // The player is set up on the original clip: the marked frames are taken from it.
        idle { fixing.viewModel.sourceInfo != null }
        assertNotNull(fixing.viewModel.frameRenderer)
        fixing.binding.fixButton.performClick()
        idle { fixing.fixViewModel.badFrameSetFlow.value.isNotEmpty() }
        // The test's own SVIP account (the billing stand-in answers unpaid).
        AccountSession.vipStateFlow.value = VipInfo(VipStatus.YEAR, Date(System.currentTimeMillis() + 86_400_000L), VipGrade.SVIP)
        fixing.binding.exportButton.performClick()
        idle { start.run.page("shareFragment") is ShareFragment }
        val share = start.run.page("shareFragment") as ShareFragment
        val uri = share.videoInfo!!.videoPath
        val video = start.run.activity.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            File(it.getString(0))
        }
        // Every frame of the rendered clip, at its size.
        assertEquals(listOf("h264", "160", "120", "60"), TestMedia.videoStream(video))
    }
}
