package clickaction

import ai.cyvevia.video.login.dialog.NewUserLoginWelfareDialog
import android.view.View

/**
 * The new-user welfare dialog's debounced buttons: [kind] 0 is the primary button (sign in to
 * claim the free exports: onConfirm), any other the secondary one (decline: onDismiss). The dialog
 * closes first. [shownAt] is the time the dialog's buttons were bound.
 */
class DelayedClickAction(
    private val dialog: NewUserLoginWelfareDialog,
    private val shownAt: Long,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        if (kind == 0) dialog.callback?.onConfirm() else dialog.callback?.onDismiss()
    }
}
