/*
 * Handles clicks for the notice screen, choosing its behavior from the action code fixed at
 * construction. Code 0 closes the notice fragment, and any other value opens a single-button
 * feedback dialog.
 */
package ai.cyvevia.video.home.notice

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.util.extensions.ContextUtils

class NoticeDialogClickListener(private val fragment: NoticeFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.dismiss()
            }

            else -> {//反馈
                val ctx = fragment.requireContext()
                val dialogInfo = DialogInfo2(
                    title = ContextUtils.getStringRes(
                        R.string.str_feedback_dialog_title,
                        ctx
                    ),
                    content = ContextUtils.getStringRes(
                        R.string.str_feedback_dialog_content,
                        ctx
                    ),
                    contentGravity = Gravity.START,
                    positiveText = ContextUtils.getStringRes(R.string.str_known, ctx),
                )

                // The dialog gets its title, content and button text from the bundle key
                // p_dialog_info, so the DialogInfo2 is passed as a fragment argument rather than
                // set on a field.
                val summaryDialog = SingleOperationDialogFragment().apply {
                    arguments = bundleOf("p_dialog_info" to dialogInfo)
                    callback = DomesticFeedbackDialogCallback(ctx)
                }
                val presenter = DialogFragmentPresenter(fragment.requireActivity())
                // The presenter is added as an observer of the fragment's lifecycle before
                // showDialog, so it receives that lifecycle's events. Each feedback click creates
                // and registers a new presenter.
                fragment.lifecycle.addObserver(presenter)
                presenter.showDialog(summaryDialog, "dialog")
            }
        }
    }


}
