/*
 * Builds the app's shared modal dialogs, with one class serving five layouts chosen by dialogTag.
 * Tags 0 and 1 are set up in onCreate from a login agreement binding that the caller must store in
 * obj before the first show. Tags 2, 3 and 4 inflate and bind their layout in their own
 * constructors, so onCreate runs only the base setup for them. Button handlers read obj and
 * callback only when clicked, so a caller may assign them after construction.
 */
package app.dialog

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogInterpolationCutBinding
import ai.cyvevia.video.databinding.DialogReplaceResultLayoutBinding
import ai.cyvevia.video.editor.interpolation.InterpolationFragmentAction0
import ai.cyvevia.video.editor.interpolation.InterpolationFragmentAction1
import ai.cyvevia.video.vip.delegate.chain.ChainAction
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import appcontext.getAppInstance
import com.renbenix.cyvevia.uiwidget.R as UiR
import com.renbenix.cyvevia.uiwidget.databinding.DialogDoubleHorizontalOperationBinding
import com.renbenix.cyvevia.uiwidget.databinding.DialogUserLoginAgrementBinding
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ContextUtils.getLocaleLanguage
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.support.AppUtil.applyPrivacyLinks
import app.ui.ClickDispatcher

class CommonDialog: Dialog {
    // Selects what onCreate builds; tags 2 to 4 set up their content in the constructor
    val dialogTag: Int
    /**
     * Holds data that depends on the tag: the agreement binding for tags 0 and 1, the no-argument
     * interpolation action for tag 2, the ChainAction for tag 3 and the result list for tag 4.
     */
    var obj: Any? = null
    /**
     * Cast only at click time: tags 1 and 3 expect an IOperationDialogCallback, and tag 2 stores
     * its one-argument interpolation action here. If the value is null or of another type, the tag
     * 1 and 3 buttons just dismiss.
     */
    var callback: Any? = null
    /** The callback under the name the setting page's logoff row and the replace results dialog set it by. */
    var delegate: Any?
        get() = callback
        set(value) { callback = value }
    /**
     * Used for tags 0 and 1, since the other tags have their own constructors. Nothing is inflated
     * here, so obj must already hold the binding when show triggers onCreate.
     */
    constructor(context: Context, dt: Int): super(context) {
        dialogTag = dt
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        when (dialogTag) {
            0 -> {
                super.onCreate(savedInstanceState)
                // Throws if obj is null or is not this binding type.
                var bind = (obj as DialogUserLoginAgrementBinding)
                setContentView(bind.root)
                window?.setBackgroundDrawableResource(UiR.drawable.white_corner_bg_big_corner)
                // Only non-Chinese locales switch to the Montserrat faces; for "zh" the layout's
                // own typeface stays.
                if (getLocaleLanguage(context) != "zh") {
                    bind.title.typeface = context.resources.getFont(FontType.Montserrat_Bold.id)
                    bind.content.typeface = context.resources.getFont(FontType.Montserrat_Medium.id)
                }
                val content = getStringRes(UiR.string.user_login_dialog_content, context)
                bind.content.applyPrivacyLinks(content, true, ContextCompat.getColor(context, UiR.color.color_first_level))
                bind.content.gravity = Gravity.START
                // In tag 0 both buttons only close the dialog and report nothing to callback.
                bind.confirmBt.setOnClickListener {
                    dismiss()
                }
                bind.cancelBt.setOnClickListener {
                    dismiss()
                }

            }
            // Uses the same layout as tag 0 but does not apply the linked agreement text, so
            // content keeps whatever the caller's binding holds. Both buttons report to callback.
            1 -> {
                super.onCreate(savedInstanceState)
                var bind = (obj as DialogUserLoginAgrementBinding)
                setContentView(bind.root)
                window?.setBackgroundDrawableResource(UiR.drawable.white_corner_bg_big_corner)
                if (getLocaleLanguage(context) != "zh") {
                    bind.title.typeface = context.resources.getFont(FontType.Montserrat_Bold.id)
                    bind.content.typeface = context.resources.getFont(FontType.Montserrat_Medium.id)
                }
                bind.content.gravity = Gravity.START
                bind.confirmBt.setOnClickListener {
                    // The caller's answer (the setting page's log-off callback) before closing.
                    (callback as? IOperationDialogCallback)?.onPositiveClick()
                    dismiss()
                }
                bind.cancelBt.setOnClickListener {
                    (callback as? IOperationDialogCallback)?.onNegativeClick()
                    dismiss()
                }
            }
            else -> super.onCreate(savedInstanceState)
        }
    }
    constructor(context: Context, action: InterpolationFragmentAction1, callback: InterpolationFragmentAction0): super(context) {
        // Tag 2 falls into the else branch of onCreate, so the content set below is not replaced.
        dialogTag = 2
        // The names are crossed over: the no-argument action goes into obj, which the close
        // handler reads, and the one-argument action goes into callback.
        this.obj = callback
        this.callback = action
        DialogInterpolationCutBinding.inflate(LayoutInflater.from(context)).run {
            setContentView(root)
            window?.setBackgroundDrawableResource(UiR.drawable.white_corner_bg_big_corner)
            // Taps outside the card are ignored, so the dialog closes through its buttons or the
            // back key.
            setCanceledOnTouchOutside(false)
            // Close runs the page's no-argument action (obj); confirm hands the "Don't show again" toggle
            // to its one-argument action (callback) through ClickDispatcher 13. Both restart the preview.
            closeBt.setOnClickListener {
                dismiss()
                (obj as InterpolationFragmentAction0)()
            }
            // Inside run, this refers to the binding, so the dispatcher receives both the dialog
            // and its inflated views.
            confirmBt.setOnClickListener(ClickDispatcher(13, this@CommonDialog, this))
        }
    }
    /**
     * List<*> accepts results of any element type; this suppression covers the unchecked cast in
     * addAll below.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(context: Context, replaceResults: List<*>) : super(context) {
        dialogTag = 4
        this.obj = replaceResults
        val binding = DialogReplaceResultLayoutBinding.inflate(LayoutInflater.from(context)).apply {
            if (getLocaleLanguage(this@CommonDialog.context) != "zh") {
                this@CommonDialog.context.resources.getFont(FontType.Montserrat_Bold.id).let {
                    title.typeface = it
                }
            }
            // Clears the adapter's items before adding, so only this call's results appear. The
            // cast to Collection<Nothing> lets addAll accept the star-projected list whatever the
            // adapter's element type is.
            resultList.listAdapter.let {
                it.items.apply {
                    clear()
                    addAll(replaceResults as Collection<Nothing>)
                }
                // A full refresh follows the bulk replace, because no per-item change is
                // signalled.
                it.notifyDataSetChanged()
            }
            // Both strings are resolved through getAppInstance() rather than through the dialog's
            // own context.
            title.text = getStringRes(UiR.string.replace_result_title, getAppInstance())
            confirmBtn.setText(getStringRes(R.string.str_known, getAppInstance()))
            confirmBtn.setOnClickListener {
                dismiss()
            }
        }
        // Content is set in the constructor, and onCreate's else branch leaves it in place.
        setContentView(binding.root)
    }
    /**
     * Stores the ChainAction in obj, but the buttons report to callback, which this constructor
     * leaves null. The caller must set callback or delegate afterward to hear the user's choice.
     */
    constructor(context: Context, info: DialogInfo2, action: ChainAction?) : super(context) {
        dialogTag = 3
        this.obj = action
        val binding = DialogDoubleHorizontalOperationBinding.inflate(LayoutInflater.from(context)).apply {
            if (getLocaleLanguage(this@CommonDialog.context) != "zh") {
                title.typeface = this@CommonDialog.context.resources.getFont(FontType.Montserrat_Bold.id)
                content.typeface = this@CommonDialog.context.resources.getFont(FontType.Montserrat_Medium.id)
            }
            // Null fields in info become empty text, replacing the layout's default text.
            title.text = info.title ?: ""
            content.text = info.content ?: ""
            content.gravity = info.contentGravity
            confirmBt.setText(info.positiveText ?: "")
            confirmBt.setOnClickListener {
                (callback as? IOperationDialogCallback)?.onPositiveClick()
                dismiss()
            }
            cancelBt.setText(info.negativeText ?: "")
            cancelBt.setOnClickListener {
                (callback as? IOperationDialogCallback)?.onNegativeClick()
                dismiss()
            }
        }
        setContentView(binding.root)
    }
}
