/*
 * Shows a one-button dialog built from a DialogInfo2 stored in the fragment arguments.
 * onCreateDialog reads that info, inflates the layout, fills in its three views, sizes the window
 * and hands the fragment's callback to the OperationDialog. The confirm button reports through the
 * dialog's callback and then dismisses, while onDismiss reports through the fragment's own
 * callback.
 */
package com.renbenix.cyvevia.uiwidgetModule

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import com.renbenix.cyvevia.util.extensions.ContextUtils.getLocaleLanguage
import compat.isAndroid13OrLater
import app.cyvevia.action.OperationDialog
import widgets.getDialogInfo2

class SingleOperationDialogFragment : DialogFragment() {

    /**
     * Must be set before onCreateDialog runs, because it is copied into the dialog only once; a
     * later assignment still reaches onDismiss but not the confirm click.
     */
    var callback: IOperationDialogCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Reads through getDialogInfo2 or the "p_dialog_info" serializable depending on
        // isAndroid13OrLater; null arguments or a missing or wrong-typed entry fall back to a
        // default DialogInfo2.
        val dialogInfo =
            (if (arguments?.isAndroid13OrLater() == true) arguments?.getDialogInfo2() else {
                arguments?.getSerializable(
                    "p_dialog_info"
                ) as? DialogInfo2
            })
                ?: DialogInfo2()
        val act = requireContext()
        val dialog = OperationDialog(act)
        val contentView = LayoutInflater.from(act)
            .inflate(R.layout.dialog_single_operation_layout, null, false)
        // Each required view is checked by ID, so a layout lacking one fails at once with the
        // resource name in the message.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + contentView.resources.getResourceName(id)
        )
        val confirmBt = ViewBindings.findChildViewById<CyveviaButton>(contentView, R.id.confirmBt)
            ?: throw missingView(R.id.confirmBt)
        val content = ViewBindings.findChildViewById<TextView>(contentView, R.id.content)
            ?: throw missingView(R.id.content)
        val title = ViewBindings.findChildViewById<TextView>(contentView, R.id.title)
            ?: throw missingView(R.id.title)
        dialog.setContentView(contentView as LinearLayout)
        // Montserrat faces are set only when the locale language is not "zh"; otherwise the
        // layout's typefaces stay.
        if (dialog.context.getLocaleLanguage() != "zh") {
            title.typeface =
                dialog.context.resources.getFont(FontType.Montserrat_Bold.id)
            content.typeface =
                dialog.context.resources.getFont(FontType.Montserrat_Medium.id)
        }
        // A null or empty title is hidden with GONE, so it takes no space.
        if (!dialogInfo.title.isNullOrEmpty()) {
            title.text = dialogInfo.title
        } else {
            title.visibility = View.GONE
        }
        content.text = dialogInfo.content ?: ""
        content.gravity = dialogInfo.contentGravity
        confirmBt.text = dialogInfo.positiveText ?: ""
        confirmBt.setOnClickListener {
            dialog.callback?.onPositiveClick()
            dialog.dismiss()
        }
        dialog.window?.apply {
            // 295 dp wide, and -2 is WRAP_CONTENT, so the height follows the content.
            setLayout(295.dp, -2)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setCanceledOnTouchOutside(dialogInfo.cancelableOnOutside)
        dialog.callback = callback
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }
}
