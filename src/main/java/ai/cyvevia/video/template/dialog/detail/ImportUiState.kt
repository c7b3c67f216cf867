package ai.cyvevia.video.template.dialog.detail

/**
 * A state of the template import shown by the detail dialog: Empty, Completed, NeedLogin,
 * ImportError or ExistingError. Not sealed: Empty and ExistingError are Java classes, which may not
 * implement a sealed Kotlin interface.
 */
interface ImportUiState
