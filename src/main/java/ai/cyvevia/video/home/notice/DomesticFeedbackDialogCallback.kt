/*
 * Provides a dialog callback whose positive action launches an implicit intent for a fixed
 * deep-link URI. If starting the activity throws, the user sees a toast with the no-app string
 * instead. The negative and dismiss actions do nothing, so the dialog's own handling is the only
 * effect.
 */
package ai.cyvevia.video.home.notice

import ai.cyvevia.video.R

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils

class DomesticFeedbackDialogCallback(private val context: Context) : IOperationDialogCallback {
    override fun onPositiveClick() {
        Intent().apply {
            data =
                Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY")
            // Any exception is caught here, such as when no installed app handles the URI scheme,
            // so the tap never crashes.
            try {
                context.startActivity(this)
            } catch (e: Exception) {
                ToastUtils.showToast(
                    context,
                    ContextUtils.getStringRes(R.string.toast_no_app, context)
                )
            }
        }
    }

    override fun onNegativeClick() = Unit

    override fun onDismiss() = Unit
}
