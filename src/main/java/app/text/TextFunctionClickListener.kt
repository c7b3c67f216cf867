/*
 * Click listener for a TextFunctionView whose type picks the action: 0 confirms, and any other
 * value dismisses and reports a text panel IMPORT action.
 */
package app.text

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenTextPanelAction
import ai.cyvevia.video.editor.text.view.TextFunctionView
import android.view.View
import app.collect.EventReporter

class TextFunctionClickListener(
    val view: TextFunctionView,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // Nothing happens when the view has no textFunctionListener.
            0 -> view.textFunctionListener?.onConfirm()
            else -> {
                view.textFunctionListener?.onDismiss()
                // The event is reported even when the listener is null.
                EventReporter.report(GenEditPanelAction.EditPanelActionData("text_panel_action", null, null, null, "", GenTextPanelAction.Action.IMPORT.value), "edit_panel_action")
            }
        }
    }
}
