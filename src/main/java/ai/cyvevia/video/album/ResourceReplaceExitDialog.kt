package ai.cyvevia.video.album

import ai.cyvevia.video.R
import androidx.fragment.app.Fragment
import app.cyvevia.action.DoubleButtonDialog

/**
 * Asks whether to leave the resource-replace page; [onExit] runs only when the person confirms.
 * Each show() opens a new dialog.
 */
class ResourceReplaceExitDialog(
    private val fragment: Fragment,
    private val onExit: () -> Unit,
) {
    fun show() {
        val context = fragment.requireContext()
        DoubleButtonDialog(
            context,
            context.getString(R.string.replace_exit_dialog_title),
            context.getString(R.string.replace_exit_dialog_content),
            // Button texts left to their defaults (mask bits 8 and 16).
            null, null, { onExit() }, null, null, 8 or 16,
        ).show()
    }
}
