/*
 * Builds a CommonDialog from a DialogInfo2 read from the fragment arguments, sizes its window, and
 * forwards dismiss events to the callback.
 */
package com.renbenix.cyvevia.uiwidgetModule.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import compat.VersionUtils as CyveviaUtils
import app.dialog.CommonDialog
import com.renbenix.cyvevia.util.extensions.ContextUtils
import widgets.getDialogInfo2

class DoubleHorizontalOperationDialogFragment : DialogFragment() {

    var callback: IOperationDialogCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bundle = arguments
        // A missing bundle, or a null from either read, falls back to a default DialogInfo2.
        val dialogInfo = bundle?.let {
            if (CyveviaUtils.isAndroid13OrLater(it)) {
                it.getDialogInfo2()
            } else {
                it.getSerializable("p_dialog_info") as? DialogInfo2
            }
        } ?: DialogInfo2()

        val dialog = CommonDialog(requireContext(), dialogInfo, null)
        val window = dialog.window
        window?.apply {
            // The window is 295dp wide and its height fits the content; the transparent window
            // background leaves only the dialog's own drawing visible.
            setLayout(ContextUtils.dpToPx(295), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
        // Hands over the callback held at this moment, so it must be set before the dialog is
        // created.
        dialog.callback = callback
        dialog.setCanceledOnTouchOutside(dialogInfo.cancelableOnOutside)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }
}
