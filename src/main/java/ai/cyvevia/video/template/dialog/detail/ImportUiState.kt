package ai.cyvevia.video.template.dialog.detail

/**
 * Sealed, so every state lives in this module and package, and a when over it can be exhaustive.
 */
sealed interface ImportUiState
