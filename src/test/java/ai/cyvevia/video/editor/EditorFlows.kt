package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.HomeFragment
import ai.cyvevia.video.home.NativeProjectsFragment
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.main.MainFragment
import android.os.Looper
import androidx.fragment.app.Fragment
import app.network.TestNetwork
import androidx.appcompat.widget.AppCompatTextView
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The editor tests' way in, as a user goes: a project made through the program's repository,
 * named [name], opened from Home's project list (the guide marked as seen; the tests' @After set it back).
 * With a [canvas], the project has that custom size (AspectRatio.CUSTOM) instead of 1280x720 landscape.
 */
internal fun openEditorFromHome(name: String = "Layers", frameCount: Int? = null, canvas: android.util.Size? = null): EditorFragment {
    val app = RuntimeEnvironment.getApplication()
    com.google.firebase.FirebaseApp.initializeApp(app)
    TestNetwork.install(app)
    AppPreferences.putBoolean("key_guide_page", true)
    ShadowChoreographer.setPaused(true)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idleUntil { true }
    val graph = (activity.application as App).generatedComponent() as SingletonComponentImpl
    val config = ProjectConfig(
        id = "", name = name, nameSerial = 1, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
        resolutionWidth = 1280, resolutionHeight = 720, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
        previewLevel = 0.5f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
    ).let { made -> frameCount?.let { made.copy(frameCount = it) } ?: made }
        .let { made -> canvas?.let { made.copy(ratio = AspectRatio.CUSTOM, resolutionWidth = it.width, resolutionHeight = it.height) } ?: made }
    runBlocking { graph.projectManageRepositoryProvider.get().createProject(config, ProjectOwner("", "")).first()!! }
    return openFirstProjectFromHome(activity)
}

/** Taps the first row of Home's project list (the project edited last) and waits until the editor has loaded it. */
internal fun openFirstProjectFromHome(activity: MainActivity): EditorFragment {
    val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
    var projects: NativeProjectsFragment? = null
    idleUntil {
        projects = fragmentsOf(main).filterIsInstance<NativeProjectsFragment>().firstOrNull()
        (projects?.binding?.projectList?.adapter?.itemCount ?: 0) > 0 && projects?.binding?.projectList?.adapter is ProjectListAdapter
    }
    awaitBuiltinResources(main)
    val rows = projects!!.binding.projectList
    val adapter = rows.adapter as ProjectListAdapter
    val row = adapter.createViewHolder(rows, adapter.getItemViewType(0))
    adapter.bindViewHolder(row, 0)
    row.itemView.performClick()
    idleUntil { activity.supportFragmentManager.findFragmentByTag("edit") is EditorFragment }
    val editor = activity.supportFragmentManager.findFragmentByTag("edit") as EditorFragment
    idleUntil { editor.editorViewModel.getCurrentComposition() != null }
    return editor
}

/**
 * Leaves the editor with its close button (each press closes one panel first; the exit saves the
 * draft) and opens the project again from the top of Home's list. A press comes each second, so
 * that a panel's slide-out ends before the next press.
 */
internal fun reopenFromHome(editor: EditorFragment): EditorFragment {
    val activity = editor.requireActivity() as MainActivity
    var looks = 0
    idleUntil {
        if (looks++ % 15 == 0 && editor.isAdded && editor.view != null) editor.binding.closeIcon.performClick()
        activity.supportFragmentManager.findFragmentByTag("edit") == null
    }
    return openFirstProjectFromHome(activity)
}

/** The layers on the tracks of the composition being edited. */
internal fun rootLayers(editor: EditorFragment): List<Layer2> =
    editor.editorViewModel.getCurrentComposition()?.layers.orEmpty().flatMap { it.layerList }

/** Taps the function list's entry of [type] as a user would. */
internal fun tapFunction(editor: EditorFragment, type: FunctionType) {
    val list = editor.binding.functionList
    val adapter = list.adapter!!
    val position = editor.editorViewModel.toolbarItems.value.indexOfFirst { it.type == type }
    val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
    adapter.bindViewHolder(holder, position)
    holder.itemView.performClick()
}

/**
 * Waits until Home's built-in resources are ready and its loading dialog is gone, as a user
 * does: a tap on a project before then opens nothing (LoadProjectCoroutine returns).
 */
internal fun awaitBuiltinResources(main: MainFragment) =
    idleUntil { fragmentsOf(main).filterIsInstance<HomeFragment>().firstOrNull()?.viewModel?.mediaList?.value?.isInitialized == true }

internal fun fragmentsOf(root: Fragment): List<Fragment> =
    root.childFragmentManager.fragments.flatMap { listOf(it) + fragmentsOf(it) }

/** Runs the main looper until [done] holds (at most a minute), then asserts it. */
internal fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    } while (!done() && System.currentTimeMillis() < end)
    assertTrue(done())
}

/**
 * Taps the function list's empty object and waits until the new layer is on a track and
 * selected (it lands on the track before the main thread selects it).
 */
internal fun addEmptyObject(editor: EditorFragment) {
    val before = emptyLayers(editor).map { it.guid }
    tapFunction(editor, FunctionType.EMPTY_OBJECT)
    idleUntil { emptyLayers(editor).any { it.guid !in before && it.guid == editor.editorViewModel.currentLayer?.guid } }
}

/** The function list's empty object twice, then the layer tools' group with both selected and the multi-selection bar's create button. */
internal fun groupTwoEmptyObjects(editor: EditorFragment): CompositionLayer {
    val model = editor.editorViewModel
    addEmptyObject(editor)
    addEmptyObject(editor)
    editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.CREATE_COMPOSITION)
    // The multi-selection bar shows under the tracks; its create button groups the selected layers.
    idleUntil { model.trackListMode.value == TrackListMode.MultiSelect && editor.keyframeLazy.value.layout?.parent === editor.binding.trackContainer }
    emptyLayers(editor).forEach { model.updateLayers(true, it.guid) }
    val bar = editor.keyframeLazy.value.layout!!
    (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<AppCompatTextView>().single().performClick()
    idleUntil { rootLayers(editor).singleOrNull() is CompositionLayer }
    return rootLayers(editor).single() as CompositionLayer
}

internal fun emptyLayers(editor: EditorFragment): List<Layer2> = rootLayers(editor).filter { it.type == LayerType.EMPTY }
