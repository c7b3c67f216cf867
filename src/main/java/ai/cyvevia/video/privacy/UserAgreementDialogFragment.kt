/*
 * Shows the user agreement as an InfoProtectDialog built on the double vertical operation layout.
 * The dialog is 295 dp wide, has a transparent background and does not close when the user touches
 * outside it. The host's callback is handed to the dialog as its editor and is cleared on dismiss.
 */
package ai.cyvevia.video.privacy

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.DialogFragment
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.uiwidget.databinding.DialogDoubleVerticalOperationBinding
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx as dp
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import app.dialog.InfoProtectDialog

class UserAgreementDialogFragment : DialogFragment() {

    /**
     * This must be set before onCreateDialog runs, because it is copied into the dialog only
     * there; changing it later does not reach the dialog already shown.
     */
    var dialogBinding: IOperationDialogCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = InfoProtectDialog(context)
            .apply {
                startTime = -1
                binding = DialogDoubleVerticalOperationBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.dialog_double_vertical_operation, null, false)
                )
            }
        dialog.window?.apply {
            setLayout(295.dp(), LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.editor = dialogBinding
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After dismiss, a dialog that is created again gets a null editor unless the host sets
        // the callback again.
        dialogBinding = null
    }
}
