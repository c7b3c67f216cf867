package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.editor.answerAlbum
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import ai.cyvevia.video.home.HomeRun
import ai.cyvevia.video.home.idle
import ai.cyvevia.video.initialize.InitializeProjectFragment
import android.Manifest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J79: a photo's super resolution, opened from the project setup page's tools on a photo that the album
 * gives. The AI SDK has no licence here: the ×4 run is refused, and it ends as its code ends it then
 * (no upscaled picture; the page stays on the photo).
 */
@RunWith(RobolectricTestRunner::class)
class SuperPicResolutionTest {
    private lateinit var run: HomeRun
    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    @After
    fun freshInstallAgain() {
        if (::run.isInitialized) run.finish()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*mediaPermissions)
    }

    @Test
    fun photoUpscaleIsRefusedUnlicensed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*mediaPermissions)
        run = HomeRun()
        run.engineStarted()
        run.tap(run.home.binding.selectView)
        idle { run.page("initialize")?.view != null }
        val setup = run.page("initialize") as InitializeProjectFragment
        setup.binding.improveResolution.performClick()
        answerAlbum(run.activity, "blue", "")
        idle { (run.page("improve_resolution") as? SuperPicResolutionFragment)?.view != null }
        val page = run.page("improve_resolution") as SuperPicResolutionFragment
        page.binding.resolutionX4Checked.performClick()
        assertEquals(SuperResolutionType.ResolutionX4, page.viewModel.selectResolutionType)
        page.binding.containerAction.performClick()
        idle { page.viewModel.processFlow.value == 1f && !page.viewModel.process.value }
        assertNull(page.viewModel.bitmap)
    }
}
