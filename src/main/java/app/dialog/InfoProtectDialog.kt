/*
 * Shows the information-protection consent dialog with agree and disagree buttons and reports the
 * user's choice to editor. The show method records when the dialog appeared. onCreate, which runs
 * during the first show, fills in the binding the caller supplied. The dismiss method sends a
 * tracking event built from that start time. The caller must assign binding before show, because
 * onCreate reads it and sets its root as the content.
 */
package app.dialog

import ai.cyvevia.video.R
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.renbenix.cyvevia.uiwidget.R as UiR
import com.renbenix.cyvevia.uiwidget.databinding.DialogDoubleVerticalOperationBinding
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ContextUtils.getLocaleLanguage
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.support.AppUtil.applyPrivacyLinks
import tracking.EventTracker.track as trackEvent

class InfoProtectDialog(context: Context): Dialog(context) {
    /**
     * Reading this before the caller assigns it throws, and the first read happens in onCreate
     * during the first show.
     */
    lateinit var binding: DialogDoubleVerticalOperationBinding
    /**
     * Milliseconds since the epoch at the latest show; zero until then.
     */
    var startTime = 0L
    var editor: IOperationDialogCallback? = null
    /**
     * Calls super first, so the window is gone before tracking. Integer division truncates: a
     * dialog shown at 90,500 ms and closed at 95,400 ms reports "90" and "4".
     */
    override fun dismiss() {
        super.dismiss()
        // Reports when the dialog was shown and how long it stayed open, both in seconds
        trackEvent("popout_terms_authorization", null, (startTime / 1000L).toString(), ((System.currentTimeMillis() - startTime) / 1000L).toString(), "page_cost")
    }

    override fun show() {
        super.show()
        // Stamped after super.show(), so on the first show the time onCreate takes is not counted
        // as open time.
        startTime = System.currentTimeMillis()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (getLocaleLanguage(context) != "zh") {
            binding.title.typeface = context.resources.getFont(FontType.Montserrat_Bold.id)
            binding.content.typeface = context.resources.getFont(FontType.Montserrat_Medium.id)
        }
        val content = getStringRes(R.string.info_protect_dialog_content, context)
        // The link colour is resolved from the content view's own context.
        binding.content.applyPrivacyLinks(content, false, ContextCompat.getColor(binding.content.context, UiR.color.color_link_jump))
        binding.title.text = getStringRes(R.string.info_protect_dialog_title, context)
        binding.content.gravity = Gravity.START
        binding.confirmBt.setText(getStringRes(R.string.str_agree, context))
        // Agree and disagree both dismiss first, so dismiss reports the same event for either
        // button; then the callback hears which one it was.
        binding.confirmBt.setOnClickListener {
            dismiss()
            editor?.onPositiveClick()
        }
        binding.cancelBt.setText(getStringRes(R.string.str_disagree, context))
        binding.cancelBt.setOnClickListener {
            dismiss()
            editor?.onNegativeClick()
        }
        // Content is set last, after every view in the caller's binding has been configured.
        setContentView(binding.root)
    }
}
