/*
 * Mirrors a download state in the editor fragment. DefaultState shows the loading dialog kept in
 * vipRecordCallback, creating it the first time. Any other state dismisses and clears that dialog,
 * then shows a toast only for the done and failed states. A null state does nothing.
 */
package ai.cyvevia.video.editor

import callback.SmoothLocationSelector
import com.renbenix.cyvevia.util.extensions.ToastUtils
import app.cyvevia.action.LoadingDialog

internal class ImportResultHandler(
    private val fragment: EditorFragment,
) {
    suspend fun handle(result: DownloadState?) {
        if (result != null) {
            when {
                result == DefaultState -> {
                    val vipDialog = fragment.vipRecordCallback
                    if (vipDialog == null) {
                        fragment.vipRecordCallback = LoadingDialog(fragment.requireContext()).apply {
                            // The back-press callback is set only when the dialog is built, not on
                            // reuse.
                            this.backPressedCallback = SmoothLocationSelector(20)
                        }.also { it.show() }
                    } else {
                        vipDialog.show()
                    }
                }

                else -> {
                    fragment.vipRecordCallback?.dismiss()
                    // Clearing the field makes the next DefaultState build a new dialog instead of
                    // reusing a dismissed one.
                    fragment.vipRecordCallback = null

                    val tipsMessage = when (result) {
                        DownloadStateDone -> "导入成功"
                        DownloadStateFailed -> "导入失败"
                        else -> null
                    }

                    if (tipsMessage != null) {
                        ToastUtils.showToast(fragment.requireContext(), tipsMessage)
                    }
                }
            }
        }
    }
}
