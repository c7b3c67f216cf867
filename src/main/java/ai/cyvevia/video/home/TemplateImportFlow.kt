/*
 * Each dialog's answer arrives through a fragment result listener that resumes a suspended
 * coroutine, so the steps run strictly in order. A null answer at either step ends the flow
 * without doing anything. The playground choice instead switches the main screen's tab. The import
 * outcome then branches on the source type.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenInputAction
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.MainFlowHolder
import ai.cyvevia.video.main.ZeroTabEmitter
import ai.cyvevia.video.template.SourceTemplateType
import ai.cyvevia.video.template.dialog.detail.ImportTemplateResult
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import ai.cyvevia.video.template.dialog.query.QueryTemplateResult
import app.util.CommonHelpers
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.setFragmentResultListener
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import common.CommonUtils
import app.content.util.CyveviaUtils
import app.dispatch2.ViewAction
import app.cyvevia.action.IntentExtras
import importsetting.ImportSettingDialog as ImportSettingHolder
import ai.cyvevia.video.album.ResourceReplaceFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

// Shows the query dialog, then the detail dialog of the chosen template, and applies the import result.
suspend fun TemplateImportFlow(fragment: HomeFragment) {
    val queryDialog = QueryTemplateDialog().apply { arguments = Bundle() }
    queryDialog.show(fragment.childFragmentManager, "queryDialog")
    // Suspends until the query dialog posts a result under its key. The isActive check keeps a
    // later callback from resuming the continuation a second time, which would throw.
    val result = suspendCancellableCoroutine<QueryTemplateResult?> { continuation ->
        queryDialog.setFragmentResultListener("query_template_callback_key") { _, bundle ->
            if (continuation.isActive) {
                // The older branch casts with as?, so a bundle value of another type yields null
                // and ends the flow.
                val callback = if (CyveviaUtils.isAndroid13OrLater(bundle)) {
                    IntentExtras.getQueryTemplateCallback(bundle) as QueryTemplateResult?
                } else {
                    bundle.getParcelable<Parcelable>("quire_template_callback") as? QueryTemplateResult
                }
                continuation.resume(callback)
            }
        }
    }
    result ?: return
    val detail = when (result) {
        is QueryTemplateResult.OnQueryResult -> result.detail
        QueryTemplateResult.OnTriggerPlayground -> {
            // The tab switch is emitted on MainFlowHolder's own scope, not on this coroutine, and
            // then the detail step is skipped.
            MainFlowHolder.scope.launch {
                MainFlowHolder.commandFlow.emit(
                    ZeroTabEmitter(
                        index = 2
                    )
                )
            }
            return@TemplateImportFlow
        }
    }
    val detailDialog = TemplateDetailDialog.newInstance(detail)
    detailDialog.show(fragment.childFragmentManager, "detailDialog")
    // The detail dialog is bridged in the same way as the query dialog, using its own result key.
    val importResult = suspendCancellableCoroutine<ImportTemplateResult?> { continuation ->
        detailDialog.setFragmentResultListener("import_project_callback_key") { _, bundle ->
            if (continuation.isActive) {
                val callback = if (CyveviaUtils.isAndroid13OrLater(bundle)) {
                    IntentExtras.getImportProjectCallback(bundle) as ImportTemplateResult?
                } else {
                    bundle.getParcelable<Parcelable>("import_project_callback") as? ImportTemplateResult
                }
                continuation.resume(callback)
            }
        }
    }
    importResult ?: return
    when (importResult.type) {
        SourceTemplateType.PROJECT -> {
            val projectId = detail.id
            // The preference defaults to true, so the import settings dialog is shown until the
            // preference is stored as false.
            val shouldShow = AppPreferences.getBoolean(
                "key_import_project_dialog_show", true
            )
            if (shouldShow) {
                ImportSettingHolder(fragment.requireContext(), ViewAction(24, projectId, fragment)).show()
            } else {
                fragment.openFragment(ResourceReplaceFragment.newInstance(projectId), "resource_replace")
            }
            // The use action is logged for every project import, whichever screen was opened.
            CommonHelpers.sendCustomAction(
                "input_action",
                detail.channel.beGenInputAction.value,
                projectId,
                GenInputAction.Action.USE.value,
                "custom_action"
            )
        }
        // A preset import only shows a toast; nothing is opened and no action is logged.
        SourceTemplateType.PRESET -> {
            ToastUtils.showToast(
                fragment.requireContext(),
                ContextUtils.getStringRes(
                    R.string.str_added_preset_to_import, CommonUtils.getAppInstance(),
                )
            )
        }
    }
}
