package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

/** A project that the run makes opens from Home's project list in the editor and loads into the engine. */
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
        idleUntil { true }
        val graph = (activity.application as App).generatedComponent() as SingletonComponentImpl
        val config = ProjectConfig(
            id = "", name = "Harbour", nameSerial = 1, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
            resolutionWidth = 1280, resolutionHeight = 720, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
            previewLevel = 0.5f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
        )
        val project = runBlocking { graph.projectManageRepositoryProvider.get().createProject(config, ProjectOwner("", "")).first()!! }

        val editor = openFirstProjectFromHome(activity)
        idleUntil { editor.editorViewModel.projectLoaded.value != null }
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
        idleUntil { model.trackState().tracks.value != null }
        val tracks = model.trackState().tracks.value!!
        assertEquals(project.config.frameCount, tracks.totalFrame)
        assertEquals(listOf(LayerType.EMPTY_VIDEO, LayerType.EMPTY_AUDIO), tracks.tracks!!.map { it.layerUIs.single().type })
    }
}
