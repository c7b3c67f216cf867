/*
 * Implements Function1 so one class can act as the callback for both the amount input and the
 * notice dialog. Action 0 writes an accepted number back to the controller's juice count text and
 * returns true; otherwise it shows a toast and returns false. The other action builds a notice
 * dialog whose callback, JuiceAmountNoticeCallback, opens the input again with action 0 when its
 * positive button is pressed.
 */
package ai.cyvevia.video.editor.view.juice

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import androidx.core.os.bundleOf
import app.cyvevia.util.CommonUtils
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * Action 0 checks an entered juice amount against the controller's range;
 * any other action shows the juice amount notice dialog.
 */
class JuiceAmountHandler(
    private val controller: JuiceSettingController,
    private val action: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (action) {
            0 -> {
                // p1 must be a String; non-numeric text or a number beyond Int, such as "abc" or
                // "99999999999", gives null and takes the toast branch.
                val amount = (p1 as String).toIntOrNull()
                if (amount != null && amount in controller.range) {
                    controller.binding.juiceCountText.setText(amount.toString())
                    true
                } else {
                    controller.showAmountToast()
                    false
                }
            }
            else -> {
                // The activity is held weakly; once it is gone nothing is shown, and Unit is still
                // returned.
                val activity = controller.activityRef.get()
                if (activity != null) {
                    val message = ContextUtils.getString(R.string.str_juice_uncheckable, CommonUtils.getAppContext())
                    val knownText = ContextUtils.getString(R.string.str_known, CommonUtils.getAppContext())
                    val info = DialogInfo2(content = message, positiveText = knownText)
                    val fragment = SingleOperationDialogFragment()
                    fragment.arguments = bundleOf("p_dialog_info" to info)
                    val presenter = DialogFragmentPresenter(activity)
                    fragment.callback = JuiceAmountNoticeCallback(controller, presenter)
                    // The presenter observes the activity lifecycle before the dialog is shown;
                    // the callback's onDismiss removes it again.
                    activity.lifecycle.addObserver(presenter)
                    presenter.show(fragment, "juice_amount_notice_dialog")
                }
                Unit
            }
        }
    }
}
