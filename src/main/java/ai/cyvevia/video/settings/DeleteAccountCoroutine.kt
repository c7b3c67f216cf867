/*
 * Deletes the current account through the logoff use case while a loading dialog is shown, then
 * reports the result in a toast. The success toast uses the application instance rather than the
 * passed context.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import account.AccountError
import account.SuccessState
import android.widget.Toast
import app.cyvevia.util.CommonUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import app.cyvevia.action.LoadingDialog

suspend fun deleteAccount(context: android.content.Context, model: SettingViewModel) {
    // 显示加载中
    val progressDialog = LoadingDialog(context).apply {
        show()
    }

    // The finally block dismisses the dialog even if performLogoff throws or the coroutine is
    // cancelled.
    try {
    // 执行注销
    val result = model.accountUseCase.logoffUseCase.performLogoff()

    // 根据操作结果显示信息
    when (result) {
        is SuccessState -> {
            ToastUtils.showToast(CommonUtils.getAppInstance(), ContextUtils.getStringRes(R.string.str_delete_account_success,context))
        }

        is AccountError -> {
            // An empty failure message shows no toast. Result types other than these two show
            // nothing.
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
