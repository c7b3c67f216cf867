/*
 * Serves as a single function callback for the blend panel. A click selects the item's tab and
 * reports an edit panel analytics event. Typed text is parsed, and if it falls within the alpha
 * seek bar's range it is applied through panelOperation; otherwise a toast is shown.
 */
package panel

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenBlendPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import blendmode.BlendItem
import app.collect.EventReporter
import com.renbenix.cyvevia.util.extensions.ToastUtils

/**
 * Mode 0 handles a click on a blend item, any other mode handles a typed value
 * and returns whether it was accepted.
 */
class BlendPanelHandler(
    val view: BlendModePanelView,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        return when (mode) {
            0 -> {
                // In mode 0 the parameter must be a BlendItem, and any other type throws
                // ClassCastException.
                val id = (param as BlendItem).id
                view.panelOperation?.selectTab(id)
                EventReporter.report(
                    GenEditPanelAction.EditPanelActionData(
                        "blend_panel_action",
                        null,
                        null,
                        null,
                        id.toString(),
                        GenBlendPanelAction.Action.CLICK.value
                    ),
                    "edit_panel_action"
                )
                // Click mode has no result to report, so it returns Unit.
                Unit
            }

            else -> {
                val binding = this.view.panelBinding
                val strValue = param as String
                // Non-numeric or overflowing text such as "abc" or "99999999999" yields null and
                // goes to the toast branch.
                val intValue = strValue.toIntOrNull()
                // The range includes both ends: with min 0 and max 100, "100" is accepted and
                // "101" is rejected.
                if (intValue != null && intValue in binding.alphaSeekbar.min..binding.alphaSeekbar.max) {
                    // Typed values pass false here, whereas seek bar drags in SeekBarChangeHandler
                    // pass true.
                    view.panelOperation?.setModeEnabled(intValue, false)
                    true
                } else {
                    ToastUtils.showToast(
                        view.context,
                        view.context.getString(R.string.str_number_beyond_limits)
                    )
                    false
                }
            }
        }
    }
}
