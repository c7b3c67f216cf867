/*
 * Handles a click on a RenameDialog button according to the action code it was built with. Any
 * code other than CONFIRM or CLEAR closes the dialog.
 */
package app.project.rename

import android.view.View

class DialogClickListener(
    private val dialog: RenameDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            CONFIRM -> {
                val text = dialog.binding.inputText.text.toString()
                // Passes the original name from initialText.first along with the typed text. The
                // call is skipped when renameListener is null.
                dialog.renameListener?.rename(
                    dialog.initialText?.first,
                    text
                )
                dialog.dismiss()
            }
            CLEAR -> {
                dialog.binding.inputText.setText("")
            }
            else -> {
                dialog.dismiss()
            }
        }
    }

    companion object {
        const val CONFIRM = 0
        const val CLEAR = 1
        const val CLOSE = 2
    }
}
