/*
 * Dialog callback whose positive click launches EditorLoginCheckCoroutine for the fragment on its
 * viewLifecycleScope; negative click and dismiss do nothing.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import kotlinx.coroutines.launch

internal class MultiDeviceLoginDialogCallback(
    val fragment: EditorFragment
) : IOperationDialogCallback {
    override fun onPositiveClick() {
        fragment.viewLifecycleScope.launch {
            EditorLoginCheckCoroutine(fragment).invoke()
        }
    }

    override fun onNegativeClick() {
    }

    override fun onDismiss() {
    }
}
