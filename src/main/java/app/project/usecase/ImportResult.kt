package app.project.usecase

/**
 * Outcome of parsing a share code or link: an [ImportRequest] to go on with, or a
 * [TemplateLoadFailure] with its reason.
 */
sealed class ImportResult
