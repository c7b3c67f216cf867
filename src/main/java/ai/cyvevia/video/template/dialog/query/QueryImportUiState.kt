package ai.cyvevia.video.template.dialog.query

import ai.cyvevia.video.R
import ai.cyvevia.video.template.CodeFailedReason
import ai.cyvevia.video.template.SourceTemplateType
import app.templateimport.IdleUiState
import app.templateimport.ImportErrorUiState
import app.templateimport.ImportUiState

/** Where an import by code stands, as the query dialog shows it. */
sealed class ImportState {
    /** The code is being looked up; [progress] is in percent. */
    class Loading(val shortCode: String, val progress: Int) : ImportState()

    /** The import failed; [ignoreCall] is true when trying the same code again cannot help. */
    class Error(val error: Throwable?, val ignoreCall: Boolean) : ImportState()

    object Idle : ImportState()
}

/**
 * The query dialog's view of an import: the [state] of the view model, the code [showUrl] it was
 * started with and the expected [templateType] (null: either type).
 */
class QueryImportUiState(
    val state: ImportUiState?,
    val showUrl: String,
    val templateType: SourceTemplateType?
) {
    val isImporting: Boolean get() = state === IdleUiState

    /** The input hint: a project code, a preset code, or any template code. */
    val labelResId: Int
        get() = when (templateType) {
            SourceTemplateType.PROJECT -> R.string.query_template_hint_project
            SourceTemplateType.PRESET -> R.string.query_template_hint_preset
            else -> R.string.query_template_hint
        }

    val importState: ImportState
        get() = when (state) {
            IdleUiState -> ImportState.Loading(showUrl, 0)
            // Only a network failure is worth a retry of the same code.
            is ImportErrorUiState -> ImportState.Error(state.error, state.error?.message != CodeFailedReason.NETWORK_ERROR.msg)
            else -> ImportState.Idle
        }
}

/**
 * The type of a state that asks for no template type in particular (none was given): the dialog
 * then clears its input and shows the other import methods' anchor as active.
 */
val SourceTemplateType.Companion.REDIRECT: SourceTemplateType? get() = null
