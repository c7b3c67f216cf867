/*
 * Confirms leaving the cutout screen from a dialog: a positive click sends an empty
 * "cutout_result" fragment result and calls exitFragment, but only while the fragment has a view
 * that ViewLifecycleUtils reports as active; the negative and dismiss callbacks do nothing.
 */
package ai.cyvevia.video.editor.cutout

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils

class CutoutExitDialogCallback(private val fragment: CutoutFragment) : IOperationDialogCallback {
    override fun onPositiveClick() {
        if (fragment.view != null) {
            val view = fragment.view
            if (view != null && !ViewLifecycleUtils.isViewActive(view)) {
                return
            }
            fragment.setFragmentResult("cutout_result", Bundle())
            fragment.exitFragment()
        }
    }

    override fun onNegativeClick() {
    }

    override fun onDismiss() {
    }
}
