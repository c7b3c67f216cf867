/*
 * Shows a one-button alert with the camera-failed message. onConfirm runs only on OK, so a back
 * press or outside touch closes the dialog without it; the default does nothing.
 */
package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.R
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Tells that the camera failed; confirming runs onConfirm (the screen leaves). */
class CameraFailedDialog(private val onConfirm: () -> Unit = {}) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.qrscan_camera_failed)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .create()
}
