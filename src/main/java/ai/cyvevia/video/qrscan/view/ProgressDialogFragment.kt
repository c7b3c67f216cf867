package ai.cyvevia.video.qrscan.view

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A blocking spinner shown while the camera screen loads; levitate lets it be cancelled by touch. */
class ProgressDialogFragment(private val levitate: Boolean = false) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = levitate
        return AlertDialog.Builder(requireContext()).setView(ProgressBar(requireContext())).create()
    }
}
