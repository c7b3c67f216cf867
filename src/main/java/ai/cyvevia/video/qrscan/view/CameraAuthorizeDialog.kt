/*
 * Builds an alert with the camera-authorize message and OK and Cancel buttons that report to an
 * optional IOperationDialogCallback; with no callback the dialog still shows and closes but
 * reports nothing.
 */
package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback

/** Asks the user to grant the camera in settings; the buttons and dismissal go to callback. */
class CameraAuthorizeDialog(private val callback: IOperationDialogCallback? = null) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.qrscan_camera_authorize)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback?.onPositiveClick() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback?.onNegativeClick() }
            .create()

    /**
     * The alert closes itself after either button, so onDismiss follows the button's call and is
     * the last callback in every path, including a back press.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }
}
