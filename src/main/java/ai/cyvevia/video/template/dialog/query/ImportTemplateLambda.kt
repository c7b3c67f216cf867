/*
 * Runs one template import for a content id and publishes the outcome through the view model's
 * import state. It first resets that state to idle, then branches on the type of the repository
 * result. A TemplateLoadFailure becomes a user-facing message inside an error state. An
 * ImportRequest whose source type fits the expected one is reported as an IMPORT input action and
 * handed to the view model's project or preset import. A mismatched type produces a TYPE_MISMATCH
 * error instead.
 */
package ai.cyvevia.video.template.dialog.query

import ai.cyvevia.video.collect.gen.customaction.GenInputAction
import ai.cyvevia.video.template.CodeFailedReason
import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType
import ai.cyvevia.video.template.usecase.FailedReason
import app.collect.EventReporter
import kotlinx.coroutines.flow.update
import app.templateimport.IdleUiState
import app.templateimport.ImportErrorUiState
import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason
import app.project.usecase.ImportRequest
import app.project.usecase.TemplateLoadFailure

class ImportTemplateLambda(
    private val viewModel: QueryTemplateViewModel,
    private val contentId: String,
    private val sourceType: SourceTemplateType?,
    private val channel: ImportChannel?,
) {
    suspend fun invoke() {
        // Replaces any error left by an earlier attempt before the repository call runs.
        viewModel.importState.update {
            IdleUiState
        }
        // A null channel is sent as CODE here, while the reporting step further down falls back to
        // the result's channel instead.
        val result = viewModel.templateRepository.e(contentId, channel ?: ImportChannel.CODE)
        if (result is TemplateLoadFailure) {
            // The when is an exhaustive expression over FailedReason, so a new constant must be
            // mapped here before the code compiles; NETWORK and SERVER errors share one message,
            // as do PARSE and UNSUPPORTED.
            val failReason = when (result.reason) {
                FailedReason.NETWORK_ERROR -> CodeFailedReason.NETWORK_ERROR.msg
                FailedReason.SERVER_ERROR -> CodeFailedReason.NETWORK_ERROR.msg
                FailedReason.PARSE_ERROR -> CodeFailedReason.INVALID_CODE.msg
                FailedReason.CLOUD_PROJECT_NOT_FOUND -> ImportFailedReason.CLOUD_PROJECT_NOT_FOUND.msg
                FailedReason.UNKNOWN_ERROR -> CodeFailedReason.UNKNOWN_ERROR.msg
                FailedReason.PARAM_ERROR -> CodeFailedReason.MISSED_CODE.msg
                FailedReason.UNSUPPORTED -> CodeFailedReason.INVALID_CODE.msg
            }
            viewModel.importState.update {
                ImportErrorUiState(ImportFailedException(failReason))
            }
        } else if (result is ImportRequest) {
            // A null expected type accepts any result; for example, expecting PRESET but getting
            // PROJECT takes the else branch.
            if (sourceType == null || sourceType == result.sourceType) {
                // Report the import as a custom input action
                val subElementId = (channel ?: result.channel).beGenInputAction
                val action = GenInputAction.Action.IMPORT
                EventReporter.report(
                    "input_action",
                    subElementId.value,
                    result.templateId,
                    action.value,
                    "custom_action"
                )
                when (result.sourceType) {
                    SourceTemplateType.PROJECT -> {
                        viewModel.importProject(result, channel)
                    }

                    SourceTemplateType.PRESET -> {
                        viewModel.importPreset(result, channel)
                    }

                    null -> Unit // a request of no known type imports nothing
                }
            } else {
                // In this case nothing is reported and nothing is imported.
                viewModel.importState.update {
                    ImportErrorUiState(ImportFailedException(CodeFailedReason.TYPE_MISMATCH.msg))
                }
            }
        }
    }
}
