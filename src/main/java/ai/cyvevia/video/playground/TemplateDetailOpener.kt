/*
 * Resolves request data and then detail for a template and shows the detail in a dialog when the
 * activity is a FragmentActivity. The dialog's import result is forwarded to CaseDispatcher2. Once
 * past the early returns, the callback always receives null, even when no dialog was shown.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.template.SourceTemplateType
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import bridge.ActivityCallback
import com.google.common.reflect.L
import app.content.util.ProjectContentUtils
import app.util3.CommonUtils
import app.dispatch2.CaseDispatcher2

internal suspend fun L.TemplateDetailOpener(
    templateName: String,
    templateType: String,
    activityCallback: ActivityCallback,
    callbackName: String?,
) {
    // Returns without calling the callback when no request data is found; each early return below
    // does the same.
    val requestData = L.r(this, templateName, templateType) ?: return
    // PROJECT templates open only when the callback's activity is a MainActivity; otherwise an
    // unsupported dialog is shown instead.
    if (requestData.sourceType == SourceTemplateType.PROJECT && activityCallback.getActivity() !is MainActivity) {
        val activity = (c as BasePlaygroundFragment).activity ?: return
        ProjectContentUtils.showUnsupportedDialog(activity)
        return
    }
    val detail = L.t(this, requestData)
    if (detail == null) {
        return
    }
    val detailDialog = PresetHelper.newTemplateDetailDialog(detail)
    val activity = activityCallback.getActivity() as? FragmentActivity
    if (activity != null) {
        val fragmentManager = activity.supportFragmentManager
        CommonUtils.showDialogFragment(detailDialog, fragmentManager, "templateDetailDialog")
        // The listener is set after the dialog is shown and handles only results under
        // import_project_callback_key.
        detailDialog.setFragmentResultListener(
            "import_project_callback_key",
            { key, result -> CaseDispatcher2(activity, activityCallback, this, 2)(key, result) },
        )
    }
    if (callbackName != null) {
        activityCallback.sendResult(callbackName, null)
    }
}
