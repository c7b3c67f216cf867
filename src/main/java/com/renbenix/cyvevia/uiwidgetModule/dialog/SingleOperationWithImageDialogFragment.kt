package com.renbenix.cyvevia.uiwidgetModule.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * A notice with an optional image, a title, the content and one button that closes it. It shows
 * the DialogConfig put in its arguments under "p_dialog_info".
 */
class SingleOperationWithImageDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val config = arguments?.let { BundleCompat.getParcelable(it, "p_dialog_info", DialogConfig::class.java) }
        val context = requireContext()
        val padding = ContextUtils.dpToPx(20)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        config?.iconInfo?.let { icon ->
            root.addView(ImageView(context).apply { setImageResource(icon.iconRes) }, LinearLayout.LayoutParams(icon.iconWidth, icon.iconHeight))
        }
        config?.title?.let { title -> root.addView(TextView(context).apply { text = title }) }
        root.addView(TextView(context).apply {
            text = config?.content ?: ""
            gravity = config?.contentGravity ?: Gravity.CENTER
        })
        root.addView(TextView(context).apply {
            text = config?.positiveText ?: context.getString(android.R.string.ok)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { dismiss() }
        })
        isCancelable = config?.cancelableOnOutside ?: true
        return Dialog(context).apply { setContentView(root) }
    }
}
