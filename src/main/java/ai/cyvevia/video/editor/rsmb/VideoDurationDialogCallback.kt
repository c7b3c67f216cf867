/*
 * Turns a dialog's buttons into a Boolean for a suspended coroutine. Positive resumes it with
 * true, and negative clears the activity's back stack, then resumes it with false. Dismissal
 * resumes nothing.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.MainActivity

import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback

import kotlin.Result
import kotlin.coroutines.Continuation

class VideoDurationDialogCallback(
    private val coroutine: Continuation<Boolean>,
    private val fragment: ReelSmartMotionBlurFragment
) : IOperationDialogCallback {
    override fun onNegativeClick() {
        (fragment.requireActivity() as? MainActivity)?.clearBackStack()
        coroutine.resumeWith(Result.success(false))
    }

    override fun onPositiveClick() {
        coroutine.resumeWith(Result.success(true))
    }

    override fun onDismiss() {

    }
}
