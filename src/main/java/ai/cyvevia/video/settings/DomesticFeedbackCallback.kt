/*
 * Handles the buttons of a feedback dialog. A positive click sends a custom-scheme URI through an
 * implicit intent, and a toast appears when no installed app can open it. Negative clicks and
 * dismissal do nothing.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import android.content.Intent
import android.net.Uri
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils

/**
 * The fragment is used only to reach its Context, so any click must come while the fragment is
 * attached.
 */
internal class DomesticFeedbackCallback(private val fragment: SettingFragment) :
    IOperationDialogCallback {

    override fun onPositiveClick() {
        // 添加客服QQ
        val context = fragment.requireContext()
        val it = Intent()
        it.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY"))
        // startActivity throws when no activity matches the URI's scheme. Catching every Exception
        // turns that case, or any other launch failure, into the "no app" toast instead of a
        // crash.
        try {
            context.startActivity(it)
        } catch (ignore: Exception) {
            ToastUtils.showToast(
                context,
                ContextUtils.getStringRes(R.string.toast_no_app, context)
            )
        }
    }

    override fun onNegativeClick() {
        // Nothing
    }

    override fun onDismiss() {
        // Nothing
    }
}
