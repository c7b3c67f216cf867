package ai.cyvevia.video.editor.text

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.view.EffectParamColorListView
import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.editor.reopenFromHome
import ai.cyvevia.video.editor.rootLayers
import ai.cyvevia.video.editor.text.view.FontListView
import ai.cyvevia.video.editor.text.view.TextFunctionView
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.cyvevia.convert.ColorResolver
import app.cyvevia.convert.CommonUtils
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In the editor of a project that the test makes, the function list's text entry adds a text
 * layer and opens the text panel, whose font list holds the default font (a copy of a font the
 * machine has); the panel's typed text and colour become the layer's, and the stored project,
 * opened again from Home, holds them.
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
        val editor = openEditorFromHome()
        val guid = addTextLayer(editor)
        idleUntil { editor.editorViewModel.selectedLayerState.value?.guid == guid }
        val panel = editor.presetHolder.viewOrNull() as TextFunctionView
        // The font list holds the default font, which the machine's copy installed.
        idleUntil { panel.findViewById<FontListView>(R.id.text_function_font_list).listAdapter.currentList.any { it.key == "montserrat_regular" } }

        // The input row opens the input layer over the activity; the typed text is confirmed there.
        panel.findViewById<View>(R.id.text_function_input_text).performClick()
        idleUntil { true }
        val decor = editor.requireActivity().window.decorView
        decor.findViewById<EditText>(R.id.params_input_layer_input_text).setText("Hello")
        decor.findViewById<View>(R.id.params_input_layer_confirm).performClick()
        idleUntil { CommonUtils.unescapeUnicode((textContent(editor, guid).content.value as StringPropertyValue).text) == "Hello" }
        // The colour row's red swatch.
        val colours = panel.findViewById<ViewGroup>(R.id.text_function_color_selection)
            .let { row -> (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<EffectParamColorListView>().single() }
        val adapter = colours.adapter!!
        val swatch = adapter.createViewHolder(colours, adapter.getItemViewType(3))
        adapter.bindViewHolder(swatch, 3)
        swatch.itemView.performClick()
        idleUntil { textContent(editor, guid).characterColor.value == Color(1f, 0f, 0f, 1f) }
        // The panel shows the layer's text.
        idleUntil { panel.findViewById<TextView>(R.id.text_function_input_text).text.toString() == "Hello" }

        // The layer stays in the project's composition with its text.
        assertEquals(LayerType.TEXT, rootLayers(editor).single { it.guid == guid }.type)

        val reopened = reopenFromHome(editor)
        idleUntil { rootLayers(reopened).any { it.guid == guid } }
        val stored = textContent(reopened, guid)
        assertEquals("Hello", CommonUtils.unescapeUnicode((stored.content.value as StringPropertyValue).text))
        assertEquals(Color(1f, 0f, 0f, 1f), stored.characterColor.value)
    }

    /**
     * The colour absorber: the text panel's absorber shows the picker over the preview; the ring
     * dragged there asks the engine for the colour under it (the stand-in's screen shows the
     * background colour it was last sent), the ring shows the answer, and the colour confirmed once
     * the finger is lifted becomes the text's colour.
     */
    @Test
    fun theAbsorberGivesTheTextThePickedColour() {
        val editor = openEditorFromHome("Absorber")
        val guid = addTextLayer(editor)
        val panel = editor.presetHolder.viewOrNull() as TextFunctionView
        val engine = editor.editorViewModel.unityAeController
        val answered = engine.screenColorState.value

        panel.findViewById<ViewGroup>(R.id.text_function_color_selection).findViewById<View>(R.id.color_selection_absorber).performClick()
        val absorber = editor.binding.colorAbsorber
        idleUntil { absorber.visibility == View.VISIBLE }
        // The ring dragged over the preview picks the colour under it; the finger lifted, it is confirmed.
        val x = absorber.width / 2f
        val y = absorber.height / 2f
        val down = SystemClock.uptimeMillis()
        absorber.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        absorber.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x + 20f, y + 20f, 0))
        idleUntil { engine.screenColorState.value != answered }
        val picked = engine.screenColorState.value.substringBefore(':').toInt()
        idleUntil { absorber.colorPaint.color == picked }
        assertNotEquals(ColorResolver.toDomainColor(picked), textContent(editor, guid).characterColor.value)
        absorber.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + 20f, y + 20f, 0))
        idleUntil { textContent(editor, guid).characterColor.value == ColorResolver.toDomainColor(picked) }
        assertEquals(View.INVISIBLE, absorber.visibility)
    }
}
