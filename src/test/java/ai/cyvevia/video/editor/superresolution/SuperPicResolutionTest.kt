package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.album.AlbumActivity
import ai.cyvevia.video.editor.SetupPageRun
import ai.cyvevia.video.editor.answerAlbum
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import ai.cyvevia.video.editor.view.dialog.SVipPurchasePromptDialog
import ai.cyvevia.video.home.allowPermissions
import ai.cyvevia.video.home.idle
import ai.cyvevia.video.initialize.InitializeProjectFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A photo's super resolution, opened from the project setup page's tools on a photo that the album
 * gives. The AI SDK has no licence here: the ×4 run is refused, and it ends as its code ends it then
 * (no upscaled picture; the page stays on the photo). Its save stops at the SVIP gate (the account is
 * not paid): the SVIP prompt shows, and nothing is saved or shared. Without media access, the tool
 * asks for it first, and the user's Allow goes on to the tool's album.
 */
@RunWith(RobolectricTestRunner::class)
class SuperPicResolutionTest {
    private lateinit var start: SetupPageRun

    @After
    fun freshInstallAgain() {
        if (::start.isInitialized) start.finish()
    }

    @Test
    fun photoUpscaleIsRefusedUnlicensed() {
        start = SetupPageRun()
        val run = start.run
        start.setup.binding.improveResolution.performClick()
        answerAlbum(run.activity, "blue", "")
        idle { (run.page("improve_resolution") as? SuperPicResolutionFragment)?.view != null }
        val page = run.page("improve_resolution") as SuperPicResolutionFragment
        page.binding.resolutionX4Checked.performClick()
        assertEquals(SuperResolutionType.ResolutionX4, page.viewModel.selectResolutionType)
        page.binding.containerAction.performClick()
        idle { page.viewModel.processFlow.value == 1f && !page.viewModel.process.value }
        assertNull(page.viewModel.bitmap)

        page.binding.saveBt.performClick()
        idle { page.childFragmentManager.findFragmentByTag("SVipPurchasePromptDialog") is SVipPurchasePromptDialog }
        assertNull(run.page("shareFragment"))
    }

    @Test
    fun allowOpensTheToolsAlbum() {
        start = SetupPageRun(mediaAccess = false)
        val activity = start.run.activity
        start.setup.binding.improveResolution.performClick()
        allowPermissions(activity, shadowOf(activity).lastRequestedPermission!!)
        val album = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, album?.intent?.component?.className)
        assertEquals(InitializeProjectFragment.Toolbox.IMPROVE_RESOLUTION.type, album!!.intent.getIntExtra("requestId", -1))
    }
}
