package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.effect.EditorSession
import ai.cyvevia.video.editor.effect.EditorSession.idle
import ai.cyvevia.video.editor.effect.GlowPackage
import ai.cyvevia.video.editor.view.FixedRulerView
import ai.cyvevia.video.editor.view.RulerStatus
import android.view.ViewGroup
import android.widget.TextView
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In the effect panel of a layer that carries the glow effect, a tap on the effect's row opens
 * its parameters on the tools bar (one range row, Intensity), on the screen; a drag of the row's ruler sets the
 * property as the composition stores it.
 */
@RunWith(RobolectricTestRunner::class)
class EffectParamEditTest {

    @After
    fun end() = EditorSession.end()

    @Test
    fun theExpandedEffectsRulerSetsItsIntensity() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("Params")
        val layer = GlowPackage.addAsAdjustLayer(editor).guid
        val bar = GlowPackage.openParams(editor)
        // On the screen, at a size: the panel's container is the editor's effect container, not the hidden draggable one.
        idle { bar.isShown && bar.height > 0 }
        assertEquals("Intensity", bar.findViewById<TextView>(R.id.btnParamName).text.toString())
        // The value box shows the new effect's value (its default) at the ruler's step, a tenth.
        assertEquals("0.5", bar.findViewById<TextView>(R.id.txtValue).text.toString())

        // A drag of the ruler, as the ruler reports it: its start, the value it reaches, its end.
        val ruler = bar.findViewById<FixedRulerView>(R.id.frvParamRange).onValueChangeListener!!
        ruler.onStatusChanged(RulerStatus.PROCESS)
        ruler.onValueChanged(0.3f)
        ruler.onStatusChanged(RulerStatus.END)
        idle { intensity(editor, layer) == 0.3f }
    }

    /** A parameter under a mark line: its row stands under the mark's text, bound as any row is. */
    @Test
    fun aParameterUnderAMarkLineShowsTheMarkAboveItsRow() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("Marked")
        GlowPackage.addAsAdjustLayer(editor, pkg = GlowPackage.marked)
        val bar = GlowPackage.openParams(editor)
        val row = bar.findViewById<EffectParamListView>(R.id.effectParamList).findViewById<ViewGroup>(R.id.container).getChildAt(0) as ViewGroup
        assertEquals(listOf("Light", "Intensity"), listOf(
            (row.getChildAt(0) as TextView).text.toString(), row.getChildAt(1).findViewById<TextView>(R.id.btnParamName).text.toString()
        ))
    }

    private fun intensity(editor: EditorFragment, layer: String) =
        (GlowPackage.layers(editor.editorViewModel).single { it.guid == layer }.effects!!.single()
            .properties!!.single().value as FloatPropertyValue).value
}
