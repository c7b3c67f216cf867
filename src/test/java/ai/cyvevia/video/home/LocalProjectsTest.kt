package ai.cyvevia.video.home

import ai.cyvevia.video.home.widget.project.ProjectItemVH
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.home.widget.project.EmptyAdapter
import androidx.recyclerview.widget.RecyclerView
import app.timeline2.NativeProject
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local tab lists the projects of the database; a tap on one opens it in the editor after its migrations. */
@RunWith(RobolectricTestRunner::class)
class LocalProjectsTest {
    private lateinit var run: HomeRun

    @After
    fun freshInstallAgain() {
        if (::run.isInitialized) run.finish()
    }

    private fun store(name: String, version: Int): NativeProject {
        val config = ProjectConfig(
            id = "", name = name, nameSerial = 1, version = version, ratio = AspectRatio.LANDSCAPE,
            resolutionWidth = 1920, resolutionHeight = 1080, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
            previewLevel = 1f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
        )
        return runBlocking { run.graph.projectManageRepositoryProvider.get().createProject(config, ProjectOwner("", "")).first()!! }
    }



    @Test
    fun localTabListsTheStoredProjects() {
        run = HomeRun()
        idle { run.home.childFragmentManager.fragments.any { it is NativeProjectsFragment && it.view != null } }
        idle { run.localList().adapter is EmptyAdapter }

        store("Beach", ProjectVersion.CURRENT_VERSION)
        store("Snow", ProjectVersion.CURRENT_VERSION)
        idle { run.localList().adapter is ProjectListAdapter && run.localRows().size == 2 }

        assertEquals(setOf("Beach", "Snow"), run.localRows().map { it.binding.projectName.text.toString() }.toSet())
    }

    @Test
    fun tappedOldProjectOpensInTheEditorAfterItsMigrations() {
        run = HomeRun()
        run.engineStarted()
        val old = store("Old trip", ProjectVersion.V100.code)
        // A user taps once Home's built-in resources are ready and their loading dialog is gone;
        // a project tapped before that is not opened.
        idle { run.localRows().size == 1 && run.home.viewModel.mediaList.value.isInitialized }

        val handed = run.handedToEditor { run.localRows().single().itemView.performClick() }.getSerializable("project_config") as ProjectConfig
        assertEquals(old.id, handed.id)
        assertEquals("Old trip", handed.name)
        // The opened project is cleared from the loading state before the hand-over, so coming back
        // to Home does not open it a second time.
        assertNull(run.home.viewModel.loadingUiState.value)
    }
}
