/*
 * Connects an agreement dialog to a suspended coroutine. A positive click resumes it with true,
 * and a dismissal with no earlier positive click resumes it with false. The shared isResumed flag
 * makes sure the coroutine is resumed only once.
 */
package ai.cyvevia.video.vip.delegate.chain

import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * 同意协议对话框回调
 */
class AgreementDialogCallback(
    private val isResumed: Ref.BooleanRef,
    private val continuation: CancellableContinuation<Boolean>
) : IOperationDialogCallback {
    override fun onPositiveClick() {
        // The flag is set before resuming, so a later onDismiss skips a second resume, which a
        // CancellableContinuation would reject with an exception.
        isResumed.element = true
        continuation.resumeWith(Result.success(true))
    }

    /**
     * A negative click does not resume the coroutine; it waits for onDismiss, which then resumes
     * it with false.
     */
    override fun onNegativeClick() {
        // 不理会
    }

    override fun onDismiss() {
        if (!isResumed.element) {
            continuation.resumeWith(Result.success(false))
        }
    }
}
