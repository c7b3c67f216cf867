package ai.cyvevia.video.editor.text

import ai.cyvevia.video.R
import ai.cyvevia.video.album.ResourcePickerActivity
import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.effect.EditorSession
import ai.cyvevia.video.editor.effect.GlowPackage
import ai.cyvevia.video.editor.text.view.FontListView
import ai.cyvevia.video.editor.text.view.TextFunctionView
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.data.entity.FontEntity
import app.network.TestNetwork
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.renbenix.cyvevia.repository.font.FileFontType
import us.renbenix.cyvevia.repository.font.FontRepositoryImpl

/**
 * In the text panel of a text layer that the editor adds, a font of the stored catalogue is
 * listed, downloaded from the CDN replacement when tapped and becomes the layer's font; a font file
 * that the run writes, picked through the panel's import button, is imported, listed and applied.
 */
@RunWith(RobolectricTestRunner::class)
class FontLibraryTest {

    @After
    fun end() = EditorSession.end()

    @Test
    fun aCatalogueFontIsDownloadedAndAnImportedFontApplied() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("Fonts")
        val app = RuntimeEnvironment.getApplication()
        val fonts = EditorSession.graph.fontRepositoryProvider.get() as FontRepositoryImpl
        // A TrueType file: the default font's (a copy of a font the machine has).
        val ttf = File(fonts.resolveResourcePath("montserrat_regular")!!).readBytes()
        val guid = addTextLayer(editor)
        val panel = editor.presetHolder.viewOrNull() as TextFunctionView
        val list = panel.findViewById<FontListView>(R.id.text_function_font_list)

        // The catalogue's font, as the font position's sync stores it: a remote row with its CDN url.
        val server = TestNetwork.install(app)
        server.cdn.files["fonts/serif.ttf"] = ttf
        runBlocking(Dispatchers.IO) {
            fonts.fontDao.insertFonts(arrayListOf(FontEntity(
                "serif", "c1", "Serif", "", FileFontType.REMOTE.value, server.cdn.url(server, "fonts/serif.ttf"), null, false,
            )))
        }
        tapFont(list, "serif")
        idleUntil { textContent(editor, guid).resourceId == "serif" }
        val downloaded = File(textContent(editor, guid).fontPath.pathString())
        assertArrayEquals(ttf, downloaded.readBytes())
        assertEquals("Serif", textContent(editor, guid).textName)

        // The import button opens the resource picker for a font (media access is given); the
        // file picked there is imported.
        panel.findViewById<View>(R.id.text_function_import_font).performClick()
        idleUntil { true }
        val started = shadowOf(editor.requireActivity()).nextStartedActivityForResult
        assertEquals(ResourcePickerActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(ResourcePickerActivity::class.java, started.intent).setup().get()
        idleUntil { true }
        val documents = shadowOf(picker).nextStartedActivityForResult
        val written = File(app.cacheDir, "Handwriting.ttf").apply { writeBytes(ttf) }
        shadowOf(picker).receiveResult(documents.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(written)))
        idleUntil { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(editor.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        idleUntil { list.listAdapter.currentList.any { it.type == FileFontType.CUSTOM } }
        val imported = list.listAdapter.currentList.single { it.type == FileFontType.CUSTOM }
        assertEquals("Handwriting.ttf", imported.name)
        tapFont(list, imported.key)
        idleUntil { textContent(editor, guid).resourceId == imported.key }
        assertArrayEquals(ttf, File(textContent(editor, guid).fontPath.pathString()).readBytes())
    }

    /** Taps the font [key] in the panel's font list, once the list shows it. */
    private fun tapFont(list: FontListView, key: String) {
        idleUntil { list.listAdapter.currentList.any { it.key == key } }
        val adapter = list.listAdapter
        val position = adapter.currentList.indexOfFirst { it.key == key }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        val target = holder.itemView.findViewById<View>(R.id.font_list_tv) ?: holder.itemView
        target.performClick()
    }
}
