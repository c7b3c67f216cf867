/*
 * Dialog callback whose only effect is on dismissal, where it removes the presenter observer from
 * the holder's activity lifecycle if that activity is still reachable; both button clicks do
 * nothing.
 */
package ai.cyvevia.video.home.dialog

import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback

class CopyRightNoticeCallback(
    private val holder: CopyrightItemHolder,
    private val dialogPresenter: DialogFragmentPresenter
) : IOperationDialogCallback {

    override fun onDismiss() {
        holder.activityRef.get()?.lifecycle?.removeObserver(dialogPresenter)
    }

    override fun onPositiveClick() {

    }

    override fun onNegativeClick() {

    }
}
