/*
 * Runs rename, duplicate and delete on one local project through its row's option dialog, in that
 * order, each step building on the last. The project is created through the repository, and the
 * local tab's rows are polled until it shows. pick opens a row's menu and clicks an action by its
 * label. After each action, both the repository's names and the rows on screen are awaited to
 * match. Finally the deleted project is checked to load as null by its id.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.home.widget.project.ProjectItemVH
import ai.cyvevia.video.home.widget.project.ProjectListOptionDialog
import ai.cyvevia.video.home.widget.project.ProjectRenameDialogFragment
import android.widget.TextView
import app.project.rename.RenameDialog
import app.timeline2.NativeProject
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Rename, duplicate and delete a local project from its row's option menu. */
@RunWith(RobolectricTestRunner::class)
class ManageLocalProjectTest {
    private lateinit var run: HomeRun

    @After
    fun freshInstallAgain() {
        if (::run.isInitialized) run.finish()
    }

    /**
     * A getter rather than a stored value, since run is only set inside the test.
     */
    private val repository get() = run.graph.projectManageRepositoryProvider.get()

    /**
     * Names are sorted and a null one becomes empty, so comparisons do not depend on storage
     * order.
     */
    private fun names() = runBlocking { repository.observeProjectList().first() }.map { it.name.orEmpty() }.sorted()


    /** Opens the menu of the row named [name] and taps the option labelled [option]. */
    private fun pick(name: String, option: Int) {
        // The row is found by its shown name, so after the rename the new name must be passed.
        run.localRows().first { it.binding.projectName.text.toString() == name }.binding.more.performClick()
        // The option dialog is the latest Robolectric dialog, and it must be showing before its
        // actions are read.
        idle { ShadowDialog.getLatestDialog() is ProjectListOptionDialog && ShadowDialog.getLatestDialog().isShowing }
        val menu = ShadowDialog.getLatestDialog() as ProjectListOptionDialog
        // The action is matched by its text against the string resource, not by its position in
        // the layout.
        val label = run.activity.getString(option)
        (0 until menu.binding.actionsLayout.childCount).map { menu.binding.actionsLayout.getChildAt(it) as TextView }
            .first { it.text.toString() == label }.performClick()
    }

    @Test
    fun projectIsRenamedDuplicatedAndDeleted() {
        run = HomeRun()
        // A square 1080x1080 config, so the copy's ratio can be checked below.
        val config = ProjectConfig(
            id = "", name = "Trip", nameSerial = 1, version = ProjectVersion.CURRENT_VERSION, ratio = AspectRatio.SQUARE,
            resolutionWidth = 1080, resolutionHeight = 1080, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
            previewLevel = 1f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
        )
        val trip = runBlocking { repository.createProject(config, ProjectOwner("", "")).first()!! }
        idle { run.localRows().size == 1 }

        pick("Trip", R.string.str_project_option_rename)
        val local = run.home.childFragmentManager.fragments.first { it is NativeProjectsFragment }
        idle { (local.childFragmentManager.findFragmentByTag("rename") as? ProjectRenameDialogFragment)?.dialog?.isShowing == true }
        // The rename dialog is a fragment tagged rename in the local tab's child manager. Its
        // dialog is cast to RenameDialog to reach the input.
        val rename = (local.childFragmentManager.findFragmentByTag("rename") as ProjectRenameDialogFragment).dialog as RenameDialog
        // The input starts filled with the current name.
        assertEquals("Trip", rename.binding.inputText.text.toString())
        rename.binding.inputText.setText("Sea trip")
        rename.binding.confirmButton.performClick()
        // Both the repository and the shown rows must carry the new name before the next step.
        idle { names() == listOf("Sea trip") && run.localRows().map { it.binding.projectName.text.toString() } == listOf("Sea trip") }

        pick("Sea trip", R.string.str_project_option_copy)
        // The copy is named with -copy after the source's name, so sorted it follows the original.
        idle { names() == listOf("Sea trip", "Sea trip-copy") && run.localRows().size == 2 }
        val copy = runBlocking { repository.observeProjectList().first() }.single { it.name == "Sea trip-copy" }
        // The copy is reloaded as a native project to check that it kept the source's square
        // ratio.
        val copied = runBlocking { repository.createProjectByType(copy.id, ProjectType.NATIVE) } as NativeProject
        assertEquals(AspectRatio.SQUARE, copied.config.ratio)

        pick("Sea trip", R.string.str_project_option_delete)
        idle { names() == listOf("Sea trip-copy") && run.localRows().size == 1 }
        // After deletion, loading the original id gives null, while the copy stays in the list.
        assertNull(runBlocking { repository.createProjectByType(trip.id, ProjectType.NATIVE) })
    }
}
