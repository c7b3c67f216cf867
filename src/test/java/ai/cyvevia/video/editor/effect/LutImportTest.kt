package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.album.ResourcePickerActivity
import ai.cyvevia.video.editor.CustomFilterIdle
import ai.cyvevia.video.editor.CustomFilterLoading
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorPanelCallbacks
import ai.cyvevia.video.editor.addEmptyObject
import ai.cyvevia.video.editor.effect.EditorSession.idle
import android.app.Activity
import android.content.Intent
import android.net.Uri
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

/**
 * J60: in the editor of a project that the test makes, the filter list's import opens the resource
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
