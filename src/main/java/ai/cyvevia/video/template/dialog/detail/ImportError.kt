package ai.cyvevia.video.template.dialog.detail

/** The import failed; error is shown through TemplateImportUtils.errorMessage. */
data class ImportError(val error: Throwable) : ImportUiState
