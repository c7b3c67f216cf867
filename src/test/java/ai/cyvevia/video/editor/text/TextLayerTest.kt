package ai.cyvevia.video.editor.text

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.text.view.FontListView
import ai.cyvevia.video.editor.text.view.TextFunctionView
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.NativeProjectsFragment
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.view.EffectParamColorListView
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import android.os.Looper
import androidx.fragment.app.Fragment
import app.cyvevia.convert.CommonUtils
import app.network.TestNetwork
import app.timeline2.Layer2
import app.timeline2.TextContent
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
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

/**
 * J63: in the editor of a project that the test makes, the function list's text entry adds a text
 * layer and opens the text panel, whose font list holds the default font (a copy of a font the
 * machine has); the panel's typed text and colour become the layer's.
 */
@RunWith(RobolectricTestRunner::class)
class TextLayerTest {

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    @Test
    fun theTextEntryAddsATextLayerThatThePanelEdits() {
        val editor = openEditor()
        val model = editor.editorViewModel
        tapFunction(editor, FunctionType.TEXT)
        idle { rootLayers(editor).any { it.type == LayerType.TEXT } }
        val text = rootLayers(editor).first { it.type == LayerType.TEXT }
        model.selectLayer(text.guid)
        idle { model.selectedLayerState.value?.guid == text.guid && editor.presetHolder.viewOrNull() != null }
        idle { editor.presetHolder.isShowing() }
        val panel = editor.presetHolder.viewOrNull() as TextFunctionView
        // The font list holds the default font, which the machine's copy installed.
        idle { panel.findViewById<FontListView>(R.id.text_function_font_list).listAdapter.currentList.any { it.key == "montserrat_regular" } }

        // The input row opens the input layer over the activity; the typed text is confirmed there.
        panel.findViewById<View>(R.id.text_function_input_text).performClick()
        idle { true }
        val decor = editor.requireActivity().window.decorView
        decor.findViewById<EditText>(R.id.params_input_layer_input_text).setText("Hello")
        decor.findViewById<View>(R.id.params_input_layer_confirm).performClick()
        idle { CommonUtils.unescapeUnicode((content(editor, text.guid).content.value as StringPropertyValue).text) == "Hello" }
        // The colour row's red swatch.
        val colours = panel.findViewById<ViewGroup>(R.id.text_function_color_selection)
            .let { row -> (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<EffectParamColorListView>().single() }
        val adapter = colours.adapter!!
        val swatch = adapter.createViewHolder(colours, adapter.getItemViewType(3))
        adapter.bindViewHolder(swatch, 3)
        swatch.itemView.performClick()
        idle { content(editor, text.guid).characterColor.value == Color(1f, 0f, 0f, 1f) }
        // The panel shows the layer's text.
        idle { panel.findViewById<TextView>(R.id.text_function_input_text).text.toString() == "Hello" }

        // The layer stays in the project's composition with its text.
        assertEquals(LayerType.TEXT, rootLayers(editor).single { it.guid == text.guid }.type)
    }

    private fun content(editor: EditorFragment, guid: String): TextContent =
        rootLayers(editor).first { it.guid == guid }.content as TextContent

    private fun rootLayers(editor: EditorFragment): List<Layer2> =
        editor.editorViewModel.getCurrentComposition()?.layers.orEmpty().flatMap { it.layerList }

    /** Taps the function list's entry of [type] as a user would. */
    private fun tapFunction(editor: EditorFragment, type: FunctionType) {
        val list = editor.binding.functionList
        val adapter = list.adapter!!
        val position = editor.editorViewModel.toolbarItems.value.indexOfFirst { it.type == type }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    /** Makes a project through the program's repository and opens it from Home's project list. */
    private fun openEditor(): EditorFragment {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        AppPreferences.putBoolean("key_guide_page", true)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { true }
        val graph = (activity.application as App).generatedComponent() as SingletonComponentImpl
        val config = ProjectConfig(
            id = "", name = "Text", nameSerial = 1, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
            resolutionWidth = 1280, resolutionHeight = 720, fps = FrameRate.FPS30, cover = "", isShowGrid = false,
            previewLevel = 0.5f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
        )
        runBlocking { graph.projectManageRepositoryProvider.get().createProject(config, ProjectOwner("", "")).first()!! }
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        var projects: NativeProjectsFragment? = null
        idle {
            projects = fragmentsOf(main).filterIsInstance<NativeProjectsFragment>().firstOrNull()
            (projects?.binding?.projectList?.adapter?.itemCount ?: 0) > 0 && projects?.binding?.projectList?.adapter is ProjectListAdapter
        }
        val rows = projects!!.binding.projectList
        val adapter = rows.adapter as ProjectListAdapter
        val row = adapter.createViewHolder(rows, adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        row.itemView.performClick()
        idle { activity.supportFragmentManager.findFragmentByTag("edit") is EditorFragment }
        val editor = activity.supportFragmentManager.findFragmentByTag("edit") as EditorFragment
        idle { editor.editorViewModel.getCurrentComposition() != null }
        return editor
    }

    private fun fragmentsOf(root: Fragment): List<Fragment> =
        root.childFragmentManager.fragments.flatMap { listOf(it) + fragmentsOf(it) }

    private fun idle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
        assertTrue(done())
    }
}
