package ai.cyvevia.video.home

import ai.cyvevia.video.initialize.InitializeProjectFragment
import android.content.Context
import app.timeline2.NativeProject
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.model.domain.Resolution
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J10: a new project made on the project setup page is stored with its settings and opens in the editor. */
@RunWith(RobolectricTestRunner::class)
class CreateProjectTest {
    private lateinit var run: HomeRun

    @After
    fun freshInstallAgain() {
        if (::run.isInitialized) run.finish()
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_channel_create_project", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @Test
    fun createdProjectIsStoredAndOpensInTheEditor() {
        run = HomeRun()
        run.engineStarted()
        run.tap(run.home.binding.selectView)
        idle { run.page("initialize")?.view != null }
        val setup = run.page("initialize") as InitializeProjectFragment
        idle { setup.binding.rvAspectRatio.findViewHolderForAdapterPosition(2) != null }

        setup.binding.etName.setText("Trip 60")
        // 9:16, 720p, 60 frames a second
        setup.binding.rvAspectRatio.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        setup.binding.wvVideoQuality.textViews[1].performClick()
        setup.binding.wvFrameRate.textViews[2].performClick()
        val handed = run.handedToEditor { setup.binding.btnNext.performClick() }.getSerializable("project_config") as ProjectConfig

        val stored = runBlocking { run.graph.projectManageRepositoryProvider.get().observeProjectList().first() }.single()
        assertEquals("Trip 60", stored.name)
        val project = runBlocking { run.graph.projectManageRepositoryProvider.get().createProjectByType(stored.id, ProjectType.NATIVE) } as NativeProject
        val config = project.config
        assertEquals(AspectRatio.PORTRAIT, config.ratio)
        assertEquals(FrameRate.FPS60, config.fps)
        assertEquals(720 to 1280, config.resolutionWidth to config.resolutionHeight)
        assertEquals(Resolution.HD, config.exportResolution)
        // The editor gets the stored project's config, as the home page hands an opened project over.
        assertEquals(stored.id, handed.id)
    }
}
