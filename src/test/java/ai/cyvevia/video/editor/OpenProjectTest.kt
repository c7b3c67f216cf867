package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.NativeProjectsFragment
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.os.Looper
import androidx.fragment.app.Fragment
import app.network.TestNetwork
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import kotlinx.coroutines.flow.first
import us.renbenix.cyvevia.database.EntityType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** J48: a project that the run makes opens from Home's project list in the editor and loads into the engine. */
@RunWith(RobolectricTestRunner::class)
class OpenProjectTest {

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    @Test
    fun tappedProjectOpensInTheEditorAndLoadsIntoTheEngine() {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        AppPreferences.putBoolean("key_guide_page", true)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { true }
        val graph = (activity.application as App).generatedComponent() as SingletonComponentImpl
        val config = ProjectConfig(
            id = "", name = "Harbour", nameSerial = 1, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
            resolutionWidth = 1280, resolutionHeight = 720, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
            previewLevel = 0.5f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
        )
        val project = runBlocking { graph.projectManageRepositoryProvider.get().createProject(config, ProjectOwner("", "")).first()!! }

        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        var list: NativeProjectsFragment? = null
        idle({ "fragments " + allFragments(main) + " adapter " + list?.binding?.projectList?.adapter + " items " + list?.binding?.projectList?.adapter?.itemCount + " size " + list?.view?.width + "x" + list?.view?.height }) {
            list = allFragments(main).filterIsInstance<NativeProjectsFragment>().firstOrNull()
            (list?.binding?.projectList?.adapter?.itemCount ?: 0) > 0 && list?.binding?.projectList?.adapter is ProjectListAdapter
        }
        // The row as the list binds it (the test's window lays the list out at no height).
        awaitBuiltinResources(main)
        val rows = list!!.binding.projectList
        val adapter = rows.adapter as ProjectListAdapter
        val row = adapter.createViewHolder(rows, adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        row.itemView.performClick()

        idle { activity.supportFragmentManager.findFragmentByTag("edit") is EditorFragment }
        val editor = activity.supportFragmentManager.findFragmentByTag("edit") as EditorFragment
        idle { editor.editorViewModel.projectLoaded.value != null }
        val model = editor.editorViewModel
        val repository = graph.projectManageRepositoryProvider.get()
        val stored = runBlocking { repository.getProjectConfig(project.id) }[EntityType.COMPOSITION]!!.single()
        // The stored root composition is the edited one, and the opened project is the repository's open one.
        assertEquals(stored.entityId, model.getCurrentComposition()!!.guid)
        assertEquals(project.id, repository.projectConfigState().value.id)
        // The player and the time bar span the project's frames (30 fps, its default length).
        assertEquals(project.config.frameCount, model.durationState.value)
        assertEquals(project.config.frameCount, model.playbackController.totalFrames)
        // The new project has no layer yet: the tracks show an empty video and an empty audio place to import into.
        idle { model.trackState().tracks.value != null }
        val tracks = model.trackState().tracks.value!!
        assertEquals(project.config.frameCount, tracks.totalFrame)
        assertEquals(listOf(LayerType.EMPTY_VIDEO, LayerType.EMPTY_AUDIO), tracks.tracks!!.map { it.layerUIs.single().type })
    }

    private fun allFragments(root: Fragment): List<Fragment> =
        root.childFragmentManager.fragments.flatMap { listOf(it) + allFragments(it) }

    private fun idle(done: () -> Boolean) = idle({ "" }, done)

    private fun idle(state: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
        assertTrue("timed out " + state(), done())
    }
}
