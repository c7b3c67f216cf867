/*
 * Adapts three optional lambdas to IOperationDialogCallback. Each dialog event calls its own
 * lambda, and a null lambda makes that event do nothing.
 */
package ai.cyvevia.video.album.util

import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback

class PermissionDeniedDialogCallback(
    private val onPositiveClick: (() -> Unit)?,
    private val onNegativeClick: (() -> Unit)?,
    private val onDismiss: (() -> Unit)?
) : IOperationDialogCallback {
    override fun onPositiveClick() {
        onPositiveClick?.invoke()
    }

    override fun onNegativeClick() {
        onNegativeClick?.invoke()
    }

    override fun onDismiss() {
        onDismiss?.invoke()
    }
}
