/*
 * Reacts to each preset import state sent into a flow. A loading state shows the fragment's
 * loading indicator, and a finished state hides it and then handles the result. Completed,
 * existing and repetitive results hand their response to the view model to pick a category. A
 * failure shows a toast when a message exists. A login-required result opens the third-party login
 * dialog and suspends the collector until the dialog answers, then retries the import or shows a
 * need-login toast. While emit is suspended there, the next state is not handled.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.collect.gen.customaction.GenCustomAction
import ai.cyvevia.video.collect.gen.customaction.GenLoginAction
import ai.cyvevia.video.editor.preset.model.Completed
import ai.cyvevia.video.editor.preset.model.ExistingPresetResult
import ai.cyvevia.video.editor.preset.model.ImportPresetResult
import ai.cyvevia.video.editor.preset.model.PresetImportState
import ai.cyvevia.video.editor.preset.model.RepetitivePresetResult
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginParameter
import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.viewModelScope
import app.collect.EventReporter
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.templateimport.TemplateImportUtils
import app.editor.timeline.ImportFailure
import app.editor.timeline.ImportFinished
import app.editor.timeline.NeedLoginResult
import app.editor.timeline.PresetImportLoading
import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The fragment supplies the indicator, view model, context and child fragment manager. It must be
 * attached whenever a state reaches requireContext or childFragmentManager, or those calls throw
 * IllegalStateException.
 */
class PresetImportCollector(
    private val scope: CoroutineScope,
    private val fragment: PresetPanelFragment
) : FlowCollector<PresetImportState> {

    override suspend fun emit(value: PresetImportState) {
        when (value) {
            PresetImportLoading -> {
                fragment.behaviorLazy.value.show()
            }
            is ImportFinished -> {
                fragment.behaviorLazy.value.dismiss()
                val result = value.result
                when (result) {
                    is Completed,
                    is ExistingPresetResult,
                    is RepetitivePresetResult -> {
                        (result as? ImportPresetResult.ResponseHolder)?.response?.run {
                            // Only results that implement ResponseHolder and carry a non-null
                            // response get here, and the other results of these three types do
                            // nothing. setCategoryIndex runs in the view model's scope, so it is
                            // not cancelled if this collection stops.
                            val viewModel = fragment.viewModel
                            viewModel.viewModelScope.launch {
                                viewModel.setCategoryIndex(this@run)
                            }
                        }
                    }
                    is ImportFailure -> {
                        // errorMessage may give null, and then no toast is shown.
                        TemplateImportUtils.errorMessage(result.error).takeIf { it != null }
                            ?.let {
                                ToastUtils.showToast(fragment.requireContext(), it)
                            }
                    }
                    is NeedLoginResult -> {
                        // The dialog gets a default LoginParameter in its arguments under
                        // ThirdAuthLoginFragmentKey.
                        val parameter = LoginParameter()
                        val areaLoginFragment =
                            ThirdAuthLoginFragment().apply {
                                arguments =
                                    Bundle().apply {
                                        putParcelable(
                                            "ThirdAuthLoginFragmentKey",
                                            parameter
                                        )
                                    }
                            }
                        // Shown through the panel's child fragment manager, so the dialog is tied
                        // to the panel fragment.
                        areaLoginFragment.show(
                            fragment.childFragmentManager,
                            "login"
                        )
                        val action = GenLoginAction.Action.SHOW
                        // A login_action custom event with the SHOW action value is reported each
                        // time the dialog opens.
                        EventReporter.report(
                            GenCustomAction.CustomActionData("login_action", null, "", action.value),
                            "custom_action"
                        )
                        // Suspends until the login dialog reports its result
                        val loginResultValue =
                            suspendCoroutine<Boolean> { cont ->
                                areaLoginFragment.setFragmentResultListener(
                                    "login_result_key"
                                ) { requestKey, bundle ->
                                    cont.resume(bundle.getBoolean(requestKey))
                                }
                            }
                        // The listener reads the boolean stored under the request key itself, so
                        // the dialog must put its result under login_result_key. A missing value
                        // reads as false and takes the failure branch. If the dialog never sets a
                        // result, this coroutine stays suspended.
                        val loginResult = loginResultValue
                        if (loginResult) {
                            val viewModel = fragment.viewModel
                            viewModel.viewModelScope.launch {
                                // The retry uses the presetId and source carried by the
                                // NeedLoginResult.
                                viewModel.importPresetData(result.presetId, result.source)
                            }
                        } else {
                            // Declining or failing to log in shows the import-failed message built
                            // from the NEED_LOGIN reason.
                            ToastUtils.showToast(
                                fragment.requireContext(),
                                TemplateImportUtils.importFailedMessage(
                                    ImportFailedException(ImportFailedReason.NEED_LOGIN.msg))
                            )
                        }
                    }
                }
            }
        }
    }
}
