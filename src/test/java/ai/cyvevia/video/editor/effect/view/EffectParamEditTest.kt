package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.effect.EditorSession
import ai.cyvevia.video.editor.effect.EditorSession.idle
import ai.cyvevia.video.editor.effect.EffectParamToolsBar
import ai.cyvevia.video.editor.effect.GlowPackage
import ai.cyvevia.video.editor.effect.adapter.LayerEffectListAdapter
import ai.cyvevia.video.editor.view.FixedRulerView
import ai.cyvevia.video.editor.view.RulerStatus
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J57: in the effect panel of a layer that carries the glow effect, a tap on the effect's row opens
 * its parameters on the tools bar (one range row, Intensity); a drag of the row's ruler sets the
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
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.EFFECT)
        idle { editor.effectPanelHolder.isShowing() }
        val list = editor.effectPanelHolder.viewOrNull()!!.findViewWithTag<View>("layerEffectList")
            .findViewById<RecyclerView>(R.id.effectList)
        idle { list.adapter!!.itemCount == 2 } // the glow row and the footer

        row(list, 0).findViewById<View>(R.id.llContainer).performClick()
        val bar = editor.effectPanelHolder.viewOrNull()!!.findViewWithTag<EffectParamToolsBar>("effectParamView")
        idle { bar.visibility == View.VISIBLE }
        assertEquals("Intensity", bar.findViewById<TextView>(R.id.btnParamName).text.toString())

        // A drag of the ruler, as the ruler reports it: its start, the value it reaches, its end.
        val ruler = bar.findViewById<FixedRulerView>(R.id.frvParamRange).onValueChangeListener!!
        ruler.onStatusChanged(RulerStatus.PROCESS)
        ruler.onValueChanged(0.3f)
        ruler.onStatusChanged(RulerStatus.END)
        idle { intensity(editor, layer) == 0.3f }
    }

    /** The row at [position] as the list shows it (bound here when the list has not laid it out). */
    private fun row(list: RecyclerView, position: Int): View {
        list.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
        val adapter = list.adapter as LayerEffectListAdapter
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun intensity(editor: EditorFragment, layer: String) =
        (GlowPackage.layers(editor.editorViewModel).single { it.guid == layer }.effects!!.single()
            .properties!!.single().value as FloatPropertyValue).value
}
