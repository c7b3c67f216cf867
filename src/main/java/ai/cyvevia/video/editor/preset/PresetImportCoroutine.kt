/*
 * Runs a two-step import as one suspending sequence. It shows a query dialog and suspends until
 * that dialog's fragment result listener resumes the continuation. A playground request opens the
 * UGC H5 activity. A preset query result opens a detail dialog and suspends again for its import
 * result, showing a toast when one arrives.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R
import ai.cyvevia.video.playground.common.PlaygroundCommonActivity
import ai.cyvevia.video.template.SourceTemplateType
import ai.cyvevia.video.template.dialog.detail.ImportTemplateResult
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import ai.cyvevia.video.template.dialog.query.QueryTemplateResult

import android.os.Bundle

import androidx.fragment.app.setFragmentResultListener

import com.renbenix.cyvevia.util.extensions.ToastUtils

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope

import app.ugc.web.UgcH5UrlBuilder

internal class PresetImportCoroutine(private val fragment: PresetPanelImportFragment): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val queryDialog = QueryTemplateDialog()
        val bundle = Bundle()
        // Passes SourceTemplateType.PRESET to the query dialog under the "intent" argument key.
        bundle.putParcelable("intent", SourceTemplateType.PRESET)
        queryDialog.arguments = bundle
        queryDialog.show(fragment.childFragmentManager, "queryDialog")
        // await for the query result
        val queryResult = suspendCoroutine<QueryTemplateResult?> { continuation ->
            queryDialog.setFragmentResultListener("query_template_callback_key") { _, result ->
                continuation.resume(result.getParcelable<QueryTemplateResult>("quire_template_callback"))
            }
        } ?: return
        // A null parcelable ends the coroutine through the elvis return above, so nothing after
        // the query dialog runs.
        when (queryResult) {
            QueryTemplateResult.OnTriggerPlayground -> {
                // Builds the H5 URL from true and a single "preinstall" entry, then launches
                // through the parent PresetPanelFragment's launcher; the cast throws if the parent
                // is another type.
                val ugcH5Url = UgcH5UrlBuilder.buildUrl(true, arrayOf("preinstall"))
                PlaygroundCommonActivity.startUgcH5Activity(fragment.requireContext(), ugcH5Url, (fragment.parentFragment as PresetPanelFragment).activityLauncher)
            }

            is QueryTemplateResult.OnQueryResult -> {
                val templateDetail = queryResult.detail
                when (templateDetail.type) {
                    SourceTemplateType.PROJECT -> {
                        // Project templates get a fixed toast, and no dialog is shown.
                        ToastUtils.showToast(fragment.requireContext(), "i_\u6682\u4e0d\u652f\u6301\u8be5\u7c7b\u578b")
                    }

                    SourceTemplateType.PRESET -> {
                        val detailDialog = TemplateDetailDialog.newInstance(templateDetail)
                        detailDialog.show(fragment.childFragmentManager, "detailDialog")
                        // await for the import result
                        val detailResult = suspendCoroutine<ImportTemplateResult?> { continuation ->
                            detailDialog.setFragmentResultListener("import_project_callback_key") { _, result ->
                                continuation.resume(result.getParcelable<ImportTemplateResult>("import_project_callback"))
                            }
                        }
                        // A null import result shows nothing, and any non-null result shows the
                        // added-to-import toast.
                        if (detailResult != null) {
                            ToastUtils.showToast(fragment.requireContext(), fragment.requireContext().getString(R.string.str_added_preset_to_import))
                        }
                    }
                }
            }
        }
    }
}
