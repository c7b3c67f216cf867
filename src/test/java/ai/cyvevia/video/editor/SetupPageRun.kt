package ai.cyvevia.video.editor

import ai.cyvevia.video.home.HomeRun
import ai.cyvevia.video.home.idle
import ai.cyvevia.video.initialize.InitializeProjectFragment
import android.Manifest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Home's new project setup page, opened by its select button with media access granted (or, with
 * [mediaAccess] false, not yet granted): where the tools (super resolution, motion blur) start.
 */
internal class SetupPageRun(mediaAccess: Boolean = true) {
    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
    )
    val run: HomeRun
    val setup: InitializeProjectFragment

    init {
        if (mediaAccess) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*mediaPermissions)
        run = HomeRun()
        run.engineStarted()
        run.tap(run.home.binding.selectView)
        idle { run.page("initialize")?.view != null }
        setup = run.page("initialize") as InitializeProjectFragment
    }

    /** Ends the run and takes media access back. */
    fun finish() {
        run.finish()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*mediaPermissions)
    }
}
