/*
 * Implements a two-argument suspending function whose work is chosen by an integer selector, with
 * an optional receiver fixed at construction. Depending on the selector it uploads an event, tests
 * whether a frame index lies in a layer's range, builds a frame label state, checks set
 * membership, emits an empty list, updates a curve-speed point button, or picks a list element
 * with a fallback. Each branch casts its arguments, so wrong types throw ClassCastException.
 */
package app.collect

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.FrameLabelState
import ai.cyvevia.video.editor.speed.fragment.CurveSpeedPanelFragment
import ai.cyvevia.video.vip.state.SvipState
import ai.cyvevia.video.vip.state.VipPageUiState
import app.cyvevia.action.ColorPalette
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import kotlinx.coroutines.flow.FlowCollector

internal class FlowAdapterLambda(
    private val `$fn`: Int,
    private val `$receiver`: Any?,
) : suspend (Any?, Any?) -> Any? {
    public final override suspend operator fun invoke(in1: Any?, in2: Any?): Any? = when (`$fn`) {
        0 -> {
            // The receiver supplies the event name, and the reporter's shared strategy is used.
            EventReporter.upload(`$receiver` as String, EventReporter.strategy)
            Unit
        }
        1 -> {
            val itMark = in1 as Layer2
            val index = in2 as Int
            // The range is inclusive at both ends, so a layer starting at 10 with frameCount 5
            // matches indexes 10 through 15.
            itMark.startFrame<=index && index<=itMark.startFrame+itMark.frameCount
        }
        2 -> {
            val itLabel = in1 as FrameLabelInfo?
            val index = in2 as Int
            // Missing label info gives an orange accent, no labels and true. Otherwise the flag is
            // true only when no label sits at this index, so labels at frames 3 and 8 give false
            // for index 8.
            if(itLabel == null) FrameLabelState(ColorPalette.getOrangeAccent(ColorPalette.instance), emptyList<FrameLabelModel>(), true) else FrameLabelState(itLabel.currentLabelColor, itLabel.labelModel, itLabel.labelModel.none { it -> it.frameIndex==index })
        }
        3 -> (in1 as HashSet<Any>).contains((in2 as Int))
        4 -> {
            (in1 as FlowCollector<List<Any>>).emit(emptyList())
            Unit
        }
        5 -> {
            val index = in2 as Int
            val it = `$receiver` as CurveSpeedPanelFragment
            // Ordinal 0 shows the add icon, 1 shows the remove icon, and 2 shows the remove icon
            // dimmed to 0.26 alpha. Any other ordinal throws.
            when (it.resolvePointAction(index).ordinal) {
            0 ->
               {it.getBinding().ivPointAction.setImageResource(R.drawable.icon_edit_add_point)
                        it.getBinding().ivPointAction.setAlpha(1f)
            }
            1 ->
                {it.getBinding().ivPointAction.setImageResource(R.drawable.icon_edit_remove_point)
                     it.getBinding().ivPointAction.setAlpha(1f)
                }
            2 -> {it.getBinding().ivPointAction.setImageResource(R.drawable.icon_edit_remove_point)
                        it.getBinding().ivPointAction.setAlpha(0.26f)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        }
        else -> {
            val list = in1 as List<Any?>
            val index = in2 as Int
            // An out-of-range index, including a negative one, returns a default VipPageUiState
            // instead of throwing; index 3 on a three-element list gives the default.
            if (index >= 0 && index < list.size) list[index] else VipPageUiState(SvipState, 1)
        }
    }
}
