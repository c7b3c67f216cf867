/*
 * Handles clicks in the SVIP purchase prompt by dismissing it or flipping its toggle button.
 */
package svip

import ai.cyvevia.video.editor.view.dialog.SVipPurchasePromptDialog
import android.view.View

// action 为 0 时关闭对话框，其他值时切换开关状态
class SVipDialogClickListener(val dialog: SVipPurchasePromptDialog, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // If getDialog returns null, the click does nothing.
                dialog.getDialog()?.dismiss()
            }
            else -> {
                // Sets the inverse of the current state, so each click flips it once.
                dialog.binding.toggleButton.setChecked(!dialog.binding.toggleButton.isChecked())
            }
        }
    }

}
