package ai.cyvevia.video.editor.trackpanel2

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.album.model.ResourcePickerResult
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.MediaLayerInserter
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.trackpanel2.view.TrackListView
import ai.cyvevia.video.editor.trackpanel2.view.TrackView
import ai.cyvevia.video.home.NativeProjectsFragment
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.os.Looper
import androidx.fragment.app.Fragment
import app.network.TestNetwork
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.TrackType
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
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
import us.cyvevia.video.model.EffectiveMediaEntity
import us.cyvevia.video.model.EffectiveMediaResources
import us.cyvevia.video.model.MediaBrief

/**
 * J20: in the editor of a project that the run makes, two photos picked from the album become two
 * layers that the track panel draws as tracks; the selected layer split at the playhead changes the
 * stored project, and the panel draws both parts.
 */
@RunWith(RobolectricTestRunner::class)
class TrackPanelTest {

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    @Test
    fun pickedPhotosBecomeTracksAndASplitChangesTheProject() {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        AppPreferences.putBoolean("key_guide_page", true)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { true }
        val graph = (activity.application as App).generatedComponent() as SingletonComponentImpl
        val config = ProjectConfig(
            id = "", name = "Tracks", nameSerial = 1, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
            resolutionWidth = 1280, resolutionHeight = 720, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
            previewLevel = 0.5f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
        )
        runBlocking { graph.projectManageRepositoryProvider.get().createProject(config, ProjectOwner("", "")).first()!! }
        val editor = openFromHome(activity)
        val model = editor.editorViewModel

        // Two photos, prepared as the album leaves them in the media store, are added one after the other.
        val explorer = graph.mediaExplorerProvider.get()
        for ((id, colour) in listOf("red" to "red", "blue" to "blue")) {
            runBlocking { explorer.saveState("content://media/external/images/media/$id", preparedPhoto(id, colour)) }
            runBlocking { MediaLayerInserter(model, ResourcePickerResult.Media("media", null, listOf(id), explain = false), "-1")() }
            idle({ "layers " + mediaLayers(model.getCurrentComposition()?.layers) }) { mediaLayers(model.getCurrentComposition()?.layers).size == if (id == "red") 1 else 2 }
        }
        val stored = model.projectEditingRepository
        val layers = mediaLayers(stored.getCurrentComposition()!!.layers)

        // The track panel draws each layer on a track row of its own.
        val panel = views(editor.requireView()).filterIsInstance<TrackPanel>().single()
        idle({ "drawn " + drawn(panel) }) { drawn(panel).containsAll(layers.map { it.guid }) }

        // The first photo, selected, is split at the playhead into two layers that cover its frames.
        val first = layers.first()
        model.selectLayer(first.guid)
        model.seekTo(first.startFrame + first.frameCount / 2)
        idle { model.playProgress.value == first.startFrame + first.frameCount / 2 }
        model.splitLayer()
        idle({ "layers " + mediaLayers(stored.getCurrentComposition()?.layers) }) { mediaLayers(stored.getCurrentComposition()?.layers).size == 3 }
        val parts = mediaLayers(stored.getCurrentComposition()!!.layers).filter { it.guid != layers[1].guid }.sortedBy { it.startFrame }
        assertEquals(first.guid, parts[0].guid)
        assertEquals(first.frameCount / 2, parts[0].frameCount)
        assertEquals(first.startFrame + first.frameCount / 2, parts[1].startFrame)
        assertEquals(first.startFrame + first.frameCount, parts[1].startFrame + parts[1].frameCount)
        idle({ "drawn " + drawn(panel) }) { drawn(panel).containsAll(parts.map { it.guid }) }
    }

    /** The layers of the composition's media tracks, in track order. */
    private fun mediaLayers(tracks: List<app.timeline2.Track2>?): List<Layer2> =
        tracks.orEmpty().filter { it.type == TrackType.OTHER }.flatMap { it.sortedLayers }

    private fun views(root: android.view.View): List<android.view.View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The guids of the layers that the panel's track rows draw. */
    private fun drawn(panel: TrackPanel): List<String> {
        val list = (0 until panel.childCount).map { panel.getChildAt(it) }.filterIsInstance<TrackListView>().single()
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TrackView>().flatMap { row -> row.layerViews.mapNotNull { runCatching { it.item.guid }.getOrNull() } }
    }

    /** What the album's preparer leaves for a picked photo: the PNG and its ffprobe report, in a folder of its id. */
    private fun preparedPhoto(id: String, colour: String): EffectiveMediaEntity {
        val folder = File(RuntimeEnvironment.getApplication().cacheDir, id).apply { mkdirs() }
        val png = File(folder, "$id.png")
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=$colour:s=64x48", "-frames:v", "1", png.path)
        File(folder, "$id.json").writeText(run("ffprobe", "-v", "error", "-show_streams", "-show_format", "-of", "json", png.path))
        val brief = MediaBrief.PhotoBrief(id, png.path, 64, 48)
        return EffectiveMediaEntity(MediaBrief.Type.PHOTO, brief, listOf(EffectiveMediaResources(MediaBrief.Type.PHOTO, folder, id)), 3)
    }

    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).start()
        val out = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { process.errorStream.bufferedReader().readText() }
        return out
    }

    private fun openFromHome(activity: MainActivity): EditorFragment {
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        var list: NativeProjectsFragment? = null
        idle {
            list = allFragments(main).filterIsInstance<NativeProjectsFragment>().firstOrNull()
            (list?.binding?.projectList?.adapter?.itemCount ?: 0) > 0 && list?.binding?.projectList?.adapter is ProjectListAdapter
        }
        val rows = list!!.binding.projectList
        val adapter = rows.adapter as ProjectListAdapter
        val row = adapter.createViewHolder(rows, adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        row.itemView.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag("edit") is EditorFragment }
        val editor = activity.supportFragmentManager.findFragmentByTag("edit") as EditorFragment
        idle { editor.editorViewModel.projectLoaded.value != null }
        return editor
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
