/*
 * Builds an OperationDialog around an inflated two-button layout, filling the title, content and
 * button texts from the DialogInfo2 in the arguments, or from a default one. A button click calls
 * the dialog's callback and then dismisses the dialog, which triggers the fragment's onDismiss and
 * so the callback's onDismiss.
 */
package com.renbenix.cyvevia.uiwidgetModule.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.cyvevia.action.OperationDialog
import compat.VersionUtils as CyveviaUtils
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.uiwidget.databinding.DialogDoubleVerticalOperationBinding
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.FontType
import widgets.getDialogInfo2

class DoubleVerticalOperationDialogFragment : DialogFragment() {

    var callback: IOperationDialogCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bundle = arguments
        // No bundle, or a null from either read, yields the default DialogInfo2.
        val dialogInfo = bundle?.let {
            if (CyveviaUtils.isAndroid13OrLater(it)) {
                it.getDialogInfo2()
            } else {
                it.getSerializable("p_dialog_info") as? DialogInfo2
            }
        } ?: DialogInfo2()
        val context = requireContext()
        val operationDialog = OperationDialog(context)
        // Inflated without a parent; the view is attached through setContentView below.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_double_vertical_operation, null, false)
        val dialogBinding = DialogDoubleVerticalOperationBinding.bind(view)
        // Inside apply, callback, dismiss and context resolve to the OperationDialog's own
        // members, not the fragment's.
        operationDialog.apply {
            val negativeButton = dialogBinding.cancelBt
            val positiveButton = dialogBinding.confirmBt
            val titleView = dialogBinding.title
            val contentView = dialogBinding.content

            // Only non-Chinese locales switch to Montserrat; for zh the layout's own fonts stay.
            if (ContextUtils.getLocaleLanguage(this.context) != "zh") {
                titleView.typeface = this.context.resources.getFont(FontType.Montserrat_Bold.id)
                contentView.typeface = this.context.resources.getFont(FontType.Montserrat_Medium.id)
            }
            // Null texts become empty strings.
            titleView.text = dialogInfo.title ?: ""
            contentView.gravity = dialogInfo.contentGravity
            contentView.text = dialogInfo.content ?: ""
            positiveButton.text = dialogInfo.positiveText ?: ""
            // Reads the dialog's callback at click time, so the assignment further down is already
            // in place.
            positiveButton.setOnClickListener {
                callback?.onPositiveClick()
                dismiss()
            }
            negativeButton.text = dialogInfo.negativeText ?: ""
            negativeButton.setOnClickListener {
                callback?.onNegativeClick()
                dismiss()
            }
            setContentView(view)
        }

        val dialog = operationDialog
        val window = dialog.window
        // The window is 295dp wide, its height fits the content, and its background is
        // transparent.
        window?.apply {
            setLayout(ContextUtils.dpToPx(295), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
        dialog.callback = callback
        dialog.setCanceledOnTouchOutside(dialogInfo.cancelableOnOutside)
        return dialog
    }

    /**
     * Runs for button dismissals and cancels alike, after any positive or negative callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }
}
