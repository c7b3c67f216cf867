package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.R
import ai.cyvevia.video.album.ResourcePickerActivity
import ai.cyvevia.video.editor.CustomFilterIdle
import ai.cyvevia.video.editor.CustomFilterLoading
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorPanelCallbacks
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.addEmptyObject
import ai.cyvevia.video.editor.effect.EditorSession.idle
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.data.entity.EffectEntity
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.renbenix.cyvevia.database.EntityType

/**
 * In the editor of a project that the test makes, the filter list's import opens the resource
 * picker for a custom filter; the .cube file picked there is converted by the engine into the LUT
 * image that the filter uses, the filter is stored and applied to the selected layer.
 */
@RunWith(RobolectricTestRunner::class)
class LutImportTest {

    @After
    fun end() = EditorSession.end()

    /** An inverting cube of size 2: each output channel is 1 minus the input's (red changes fastest). */
    private val invertCube = "TITLE \"negative\"\n# inverts\nLUT_3D_SIZE 2\nDOMAIN_MIN 0 0 0\nDOMAIN_MAX 1 1 1\n" +
        "1 1 1\n0 1 1\n1 0 1\n0 0 1\n1 1 0\n0 1 0\n1 0 0\n0 0 0\n"

    @Test
    fun aPickedCubeBecomesAFilterAppliedToTheLayer() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("Filters")
        addEmptyObject(editor)
        val layer = editor.editorViewModel.currentLayer!!.guid
        importCube(editor, "negative", invertCube)
        idle { effects(editor, layer).isNotEmpty() }
        // The layer carries the imported filter, stored under its key with the cube's name.
        val filter = effects(editor, layer).single()
        assertTrue(filter.guid.startsWith("import_filter_"))
        // Off the main thread, as Room asks.
        val stored = runBlocking(Dispatchers.IO) { GlowPackage.repository.lutFilterRepository.findFilter(filter.effectKey) }!!
        assertEquals("negative", stored.name)
        assertEquals("_CustomLut", stored.categoryId)
        assertTrue(File(stored.coverPicPath!!).exists())
        // Its render data names the LUT image, which stands in the effects' resources.
        val lut = File(GlowPackage.repository.getRepositoryName(), "${filter.effectKey}.png")
        assertEquals(lut.absolutePath, stored.lutPath)
        assertTrue(File(filter.renderDataFilePath).readText().contains("\"pkgParamValue\":\"${lut.name}\""))
        val image = ImageIO.read(lut)
        assertEquals(512, image.width)
        assertEquals(512, image.height)
        // Blue picks the 64x64 tile (8 a row), red the column, green the row within it.
        assertEquals(0xFFFFFF, image.getRGB(0, 0) and 0xFFFFFF) // black in, white out
        assertEquals(0x00FFFF, image.getRGB(63, 0) and 0xFFFFFF) // red in, cyan out
        assertEquals(0xFF00FF, image.getRGB(0, 63) and 0xFFFFFF) // green in, magenta out
        assertEquals(0xFFFF00, image.getRGB(7 * 64, 7 * 64) and 0xFFFFFF) // blue in, yellow out
        // Between the samples the table is interpolated: red 21/63 gives 1 - 1/3 of red.
        assertEquals(170, (image.getRGB(21, 0) shr 16) and 0xFF)
    }

    /**
     * In the effect package list, its filters start with the import group, the import
     * tile and then the imported filter; a tap on that filter applies it to the selected layer, which
     * the saved project then stores.
     */
    @Test
    fun theImportedFilterIsListedFirstAmongTheFiltersAndATapAppliesIt() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("Filter list")
        GlowPackage.publishListed()
        addEmptyObject(editor)
        val first = editor.editorViewModel.currentLayer!!.guid
        importCube(editor, "negative", invertCube)
        idle { effects(editor, first).isNotEmpty() }
        val key = effects(editor, first).single().effectKey
        addEmptyObject(editor)
        val layer = editor.editorViewModel.currentLayer!!.guid
        // The layer tools' effect entry, then the effect panel's add button, open the package list.
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.EFFECT)
        idle { editor.effectPanelHolder.isShowing() }
        editor.effectPanelHolder.viewOrNull()!!.findViewById<View>(R.id.effect_function_add_effect_btn).performClick()
        val panel = editor.effectPackageListPanel
        idle { panel.typeSwitcher != null }
        panel.typeSwitcher!!.getChildAt(2).performClick() // the switcher's filter side
        val filters = panel.filterListView
        assertEquals(View.VISIBLE, filters.visibility)
        assertEquals(listOf("Import"), (0 until filters.tabLayout.tabCount).map { filters.tabLayout.getTabAt(it)!!.text.toString() })
        filters.tabLayout.getTabAt(0)!!.view.performClick()
        assertEquals(listOf("_importIcon" to "Import", key to "negative"), filters.packageListView.currentList.map { it.id to it.name })
        assertEquals(View.INVISIBLE, filters.layoutLutImport!!.visibility)
        GlowPackage.tapRow(filters.packageListView, 1)
        idle { effects(editor, layer).isNotEmpty() }
        // Saved (the top bar's save), the project stores the filter on that layer.
        editor.binding.btnSave.performClick()
        val stored = {
            runBlocking { EditorSession.graph.projectManageRepositoryProvider.get().getProjectConfig(editor.editorViewModel.projectId) }[EntityType.EFFECT]
                .orEmpty().map { it as EffectEntity }.filter { it.layerId == layer }
        }
        idle { stored().isNotEmpty() }
        assertEquals(listOf(key), stored().map { it.packageKey })
    }

    private fun effects(editor: EditorFragment, layer: String) =
        GlowPackage.layers(editor.editorViewModel).single { it.guid == layer }.effects.orEmpty()

    /** A cube with samples missing gives no LUT: the editor stops waiting and no filter is made. */
    @Test
    fun anIncompleteCubeEndsWithoutAFilter() {
        val editor = EditorSession.open("Broken filter")
        val lut = importCube(editor, "broken", "LUT_3D_SIZE 2\n0 0 0\n1 0 0\n")
        assertEquals(CustomFilterIdle, editor.editorViewModel.customFilterState.value)
        assertFalse(lut.exists())
    }

    /**
     * Taps the filter list's import tile, picks the cube file [name] with [text] in the resource
     * picker that opens, and hands the picker's answer back to the editor; returns the LUT file that
     * the editor names, once it no longer waits.
     */
    private fun importCube(editor: EditorFragment, name: String, text: String): File {
        val app = RuntimeEnvironment.getApplication()
        EditorPanelCallbacks(editor).showEmptyState()
        val started = shadowOf(editor.requireActivity()).nextStartedActivityForResult
        assertEquals(ResourcePickerActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(ResourcePickerActivity::class.java, started.intent).setup().get()
        idle { true }
        val documents = shadowOf(picker).nextStartedActivityForResult
        val cube = File(app.cacheDir, "$name.cube").apply { writeText(text) }
        shadowOf(picker).receiveResult(documents.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cube)))
        idle { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(editor.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals(CustomFilterLoading, editor.editorViewModel.customFilterState.value)
        idle { editor.editorViewModel.customFilterState.value != CustomFilterLoading }
        return File(editor.editorViewModel.lutDirectory(), "$name.png")
    }
}
