package ai.cyvevia.video.album

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import com.renbenix.cyvevia.util.extensions.ContextUtils
import compat.SerializableCompat
import app.dialog.CommonDialog
import app.cyvevia.action.IntentExtras

class ReplaceResultFragment : DialogFragment() {
    var dismissCallback: IOperationDialogCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Reads through IntentExtras on the typed API, else uses the legacy "p_dialog_info" key.
        // Missing arguments give an empty list.
        val dialogInfo = arguments?.let {
            if (SerializableCompat.useTypedApi(it)) {
                IntentExtras.getDialogInfo(it)
            } else {
                it.getSerializable("p_dialog_info")
            }
        } as List<DialogInfoItem>? ?: listOf()

        val dialog = CommonDialog(requireContext(), dialogInfo)
        dialog.window?.apply {
            // The width is fixed at 295 dp and the height wraps content. The transparent
            // background leaves only the dialog's own drawing visible.
            setLayout(ContextUtils.dpToPx(295), WindowManager.LayoutParams.WRAP_CONTENT)

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Outside touches do not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.delegate = dismissCallback
        return dialog
    }

    /**
     * The callback runs on every dismiss, after the base handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.onDismiss()
    }
}
