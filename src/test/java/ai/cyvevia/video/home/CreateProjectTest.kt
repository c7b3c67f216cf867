package ai.cyvevia.video.home

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.addEmptyObject
import ai.cyvevia.video.editor.emptyLayers
import ai.cyvevia.video.editor.reopenFromHome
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

/** A new project made on the project setup page is stored with its settings and opens in the editor. */
@RunWith(RobolectricTestRunner::class)
class CreateProjectTest {
    private lateinit var run: HomeRun

    @After
    fun freshInstallAgain() {
        if (::run.isInitialized) run.finish()
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_channel_create_project", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /** Home's creation button, tapped as a finger does, opens the project setup page. */
    private fun openSetupPage(): InitializeProjectFragment {
        run = HomeRun()
        run.engineStarted()
        run.tap(run.home.binding.selectView)
        idle { run.page("initialize")?.view != null }
        return run.page("initialize") as InitializeProjectFragment
    }

    @Test
    fun createdProjectIsStoredAndOpensInTheEditor() {
        val setup = openSetupPage()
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

    /**
     * A project made from Home stays in the project table when the editor's save runs while it is
     * still empty; with a layer added and the editor closed, its card shows on Home and a tap on it opens it
     * again with the layer and the settings it was made with.
     */
    @Test
    fun projectSavedWhileEmptyThenClosedIsOnHomeAndOpensAgain() {
        val setup = openSetupPage()
        setup.binding.etName.setText("Kept")
        val made = run.handedToEditor { setup.binding.btnNext.performClick() }.getSerializable("project_config") as ProjectConfig
        idle { (run.page("edit") as? EditorFragment)?.editorViewModel?.getCurrentComposition() != null }
        val editor = run.page("edit") as EditorFragment
        val stored = { runBlocking { run.graph.projectManageRepositoryProvider.get().observeProjectList().first() }.map { it.id to it.name } }

        editor.binding.btnSave.performClick()
        // The save ends on other threads: the project must still be there a few seconds on.
        val end = System.currentTimeMillis() + 3_000
        idle { stored().isEmpty() || System.currentTimeMillis() > end }
        assertEquals(listOf(made.id to "Kept"), stored())

        addEmptyObject(editor)
        val layer = emptyLayers(editor).single().guid
        val reopened = reopenFromHome(editor)
        assertEquals(listOf(made.id to "Kept"), stored())
        assertEquals(listOf("Kept"), run.home.viewModel.projectList.value.map { it.name })
        idle { emptyLayers(reopened).isNotEmpty() }
        assertEquals(listOf(layer), emptyLayers(reopened).map { it.guid })
        val config = reopened.editorViewModel.projectManageRepository.projectConfigState().state.value
        assertEquals(made.id, config.id)
        assertEquals(
            listOf(made.name, made.ratio, made.fps, made.resolutionWidth, made.resolutionHeight, made.exportResolution),
            listOf(config.name, config.ratio, config.fps, config.resolutionWidth, config.resolutionHeight, config.exportResolution)
        )
    }
}
