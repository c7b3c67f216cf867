package app.templateimport

/**
 * A state of an import by code: running ([IdleUiState]), done ([LocalTemplateDetail]) or failed
 * ([ImportErrorUiState]).
 */
sealed class ImportUiState

/** The import is running; nothing has been loaded yet. */
object IdleUiState : ImportUiState()

/** The import failed; the message of [error] names the reason (a CodeFailedReason or ImportFailedReason msg). */
class ImportErrorUiState(val error: Throwable?) : ImportUiState()
