package clickaction

import ai.cyvevia.video.login.dialog.NewUserLoginWelfareDialog
import android.view.View

/**
 * The new-user welfare dialog's close button: the user declines the welfare, so the dialog closes
 * and its callback hears onDismiss. [shownAt] is the time the dialog's buttons were bound.
 */
class TimedClickListener(private val dialog: NewUserLoginWelfareDialog, private val shownAt: Long) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        dialog.callback?.onDismiss()
    }
}
