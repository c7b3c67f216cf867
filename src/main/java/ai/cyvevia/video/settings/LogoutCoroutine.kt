/*
 * Logs the user out through the logout use case while a loading dialog is shown, then reports
 * success or the error's message in a toast. It follows the same steps as deleteAccount.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import account.AccountError
import account.SuccessState
import android.widget.Toast
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import app.cyvevia.action.LoadingDialog

suspend fun logout(context: android.content.Context, model: SettingViewModel) {
    // 显示加载中
    val progressDialog = LoadingDialog(context).apply {
        show()
    }

    // The finally block dismisses the dialog even if logout throws or the coroutine is cancelled.
    try {
    // 执行注销
    val result = model.accountUseCase.logoutUseCase.logout()

    // 根据操作结果显示信息
    when (result) {
        is SuccessState -> {
            ToastUtils.showToast(context, ContextUtils.getStringRes(R.string.str_logout_success,context))
        }

        is AccountError -> {
            // An empty failure message gives the user no toast at all.
            if (result.failMessage.isNotEmpty()) {
                Toast.makeText(context, result.failMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    } finally {
    // 隐藏加载中
    progressDialog.dismiss()
    }

}
