/*
 * Resumes the waiting coroutine with false only when the dialog is dismissed; neither button click
 * does anything here.
 */
package ai.cyvevia.video.editor.rsmb

import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback

import kotlin.Result
import kotlin.coroutines.Continuation

class SensitivityDialogCallback(private val coroutine: Continuation<Boolean>) :
    IOperationDialogCallback {
    override fun onNegativeClick() {
    }

    override fun onPositiveClick() {

    }

    override fun onDismiss() {
        coroutine.resumeWith(Result.success(false))
    }
}
