/*
 * Imports a template by its key and reports the outcome twice: a JSON status to the page's JS
 * callback, then a user message on the main thread. The parsed type picks the path: a project
 * opens with SAVE origin, a preset imports under the "ugc" source, and a null type fails with a
 * coming-soon message.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.R
import ai.cyvevia.video.template.SourceTemplateType
import bridge.ActivityCallback
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.util.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.templateimport.SourceTemplateTypeParser
import app.templateimport.TemplateImportUtils

/**
 * 带结果导入工程 lambda：解析模板类型后执行导入动作，再回告是否成功
 */
internal class ImportResultLambda(
    private val bridge: ActivityCallback,
    private val fragmentRef: L,
    private val templateKey: String,
    private val projectId: String,
    private val callbackId: String?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val templateType = SourceTemplateTypeParser.parseTemplateType(templateKey)
        // Each branch yields a pair of success flag and message text; the message is null when a
        // failed result carries no exception.
        val (successResult, message) = when (templateType) {
            SourceTemplateType.PROJECT -> {
                // Throws ClassCastException when the reference does not hold a
                // BasePlaygroundFragment.
                val fragment = fragmentRef.c as BasePlaygroundFragment
                val result = fragment.openProject(projectId, ProjectOriginType.SAVE)
                val message = if (result.isSuccess) {
                    ContextUtils.getStringRes(R.string.str_download_project_success, CommonUtils.getAppInstance())
                } else {
                    // On failure the exception is turned into display text by
                    // TemplateImportUtils.errorMessage.
                    result.exceptionOrNull()?.let(TemplateImportUtils::errorMessage)
                }

                result.isSuccess to message
            }

            SourceTemplateType.PRESET -> {
                val fragment = fragmentRef.c as BasePlaygroundFragment
                val result = fragment.importPreset(projectId, "ugc")
                val message = if (result.isSuccess) {
                    ContextUtils.getStringRes(R.string.str_added_preset_to_import, CommonUtils.getAppInstance())
                } else {
                    result.exceptionOrNull()?.let(TemplateImportUtils::errorMessage)
                }

                result.isSuccess to message
            }

            null -> {
                val message = ContextUtils.getStringRes(R.string.str_available_soon, CommonUtils.getAppInstance())
                false to message
            }
        }

        val returnData = JSONObject().apply {
            put("status", successResult)
            // "reason" is 0 on success and 2 otherwise; "message" is always sent empty, so the
            // user text reaches only SaveStringLambda.
            put("reason", if (successResult) 0 else 2)
            put("message", "")
        }

        // With no callback id the page gets no status, but the message step below still runs.
        if (callbackId != null) {
            bridge.callJsCallback(callbackId, returnData.toString())
        }

        // Main.immediate runs the block without a new dispatch when already on the main thread,
        // and this step runs only after the JS callback.
        withContext(Dispatchers.Main.immediate, SaveStringLambda(message))
    }
}
