/*
 * Runs cleanup when a dialog is dismissed, with the kind deciding which type the fragment is cast
 * to, so a kind that doesn't match the fragment throws ClassCastException. Kind 1 clears the
 * native fragment's option dialog, and any kind above 1 saves the SVIP prompt's do-not-show
 * choice.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.view.dialog.SVipPurchasePromptDialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment

/** Dismiss callbacks for the project fragments and the SVIP purchase prompt dialog. */
internal class DialogDismissListener(
    private val fragment: Fragment,
    private val kind: Int,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                // Kind 0 only performs the cast and takes no other action.
                val f = fragment as CloudProjectsFragment
            }

            1 -> {
                val f = fragment as NativeProjectsFragment
                f.optionDialog?.dismiss()
                // The reference is cleared after dismissing so later code doesn't hold a stale
                // dialog.
                f.optionDialog = null
            }

            else -> {
                val f = fragment as SVipPurchasePromptDialog
                // The preference is written only when the toggle is checked, and an unchecked
                // toggle never sets it back to false.
                if (f.binding.toggleButton.isChecked) {
                    AppPreferences.putBoolean("key_is_dont_show_svip_purchase_prompt_dialog", true)
                }
            }
        }
    }
}
