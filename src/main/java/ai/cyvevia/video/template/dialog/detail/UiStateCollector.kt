/*
 * Renders each ImportUiState from the view model inside the dialog. It shows the progress helper
 * on Empty and dismisses it on every other state, then closes the dialog, shows an error toast, or
 * starts a login flow. On NeedLogin it shows a login fragment and suspends until that fragment
 * returns a result. For a preset it then retries the import with the same ids, which feeds new
 * states back into this collector.
 */
package ai.cyvevia.video.template.dialog.detail

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenCustomAction
import ai.cyvevia.video.collect.gen.customaction.GenLoginAction
import ai.cyvevia.video.editor.preset.ResumeResultListener
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginParameter
import ai.cyvevia.video.template.SourceTemplateType
import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import app.cyvevia.util.CommonUtils
import app.collect.EventReporter
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.templateimport.TemplateImportUtils

class UiStateCollector(
    private val scope: CoroutineScope,
    private val dialog: TemplateDetailDialog
) : FlowCollector<ImportUiState?> {

    override suspend fun emit(uiState: ImportUiState?) {
        if (uiState == null) return
        when (uiState) {
            is Empty -> dialog.lazyHelper.value.show()
            is Completed -> {
                // Stored before the dismiss so the result is already set when the dialog goes
                // away.
                dialog.viewModel.importResult = ImportTemplateResult(
                    channel = uiState.channel,
                    type = uiState.type,
                    sourceId = uiState.sourceId,
                    source = uiState.source,
                )
                dialog.lazyHelper.value.dismiss()
                // The state-loss variant lets the dismissal go through even after the fragment's
                // state has been saved.
                dialog.dismissAllowingStateLoss()
            }

            is ImportError -> {
                dialog.lazyHelper.value.dismiss()
                // Uses the mapped message for the error and falls back to a fixed text when
                // errorMessage returns null.
                ToastUtils.showToast(
                    dialog.requireContext(), TemplateImportUtils.errorMessage(uiState.error)
                        ?: "\u5bfc\u5165\u5931\u8d25"
                )
            }

            is ExistingError -> {
                dialog.lazyHelper.value.dismiss()
                // Falls back to the existing-template string resource when no message is mapped.
                ToastUtils.showToast(
                    dialog.requireContext(),
                    TemplateImportUtils.errorMessage(uiState.failure)
                        ?: ContextUtils.getString(R.string.str_existing_do_not_repeat, CommonUtils.getAppContext())
                )
            }

            is NeedLogin -> {
                dialog.lazyHelper.value.dismiss()
                val parameter = LoginParameter()
                val fragment = ThirdAuthLoginFragment()
                val bundle = Bundle()
                bundle.putParcelable("ThirdAuthLoginFragmentKey", parameter)
                fragment.arguments = bundle
                // Shown on the dialog's child fragment manager, so the login fragment is tied to
                // the dialog's lifecycle.
                fragment.show(dialog.childFragmentManager, "login")
                EventReporter.report(
                    GenCustomAction.CustomActionData(
                        "login_action",
                        null,
                        "",
                        GenLoginAction.Action.SHOW.value
                    ), "custom_action"
                )
                // Suspends until the login fragment reports its result
                val auth = suspendCoroutine<Any?> { continuation ->
                    fragment.setFragmentResultListener("login_result_key", ResumeResultListener(continuation, 2))
                } == true
                // auth is true only when the fragment's result equals Boolean true; only a preset
                // is retried, so a project or a failed login ends with the need-login toast.
                if (auth && uiState.type == SourceTemplateType.PRESET) {
                    dialog.viewModel.importTemplate(
                        uiState.sourceId,
                        uiState.source,
                        uiState.channel
                    )
                } else ToastUtils.showToast(
                    dialog.requireContext(),
                    ContextUtils.getString(R.string.str_import_need_login, CommonUtils.getAppContext())
                )
            }
        }
    }
}
