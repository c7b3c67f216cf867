package app.export

/**
 * What the home page's share dialog is opened for: a project to upload ([Upload]) or to share
 * ([Share]).
 */
sealed class ExportState
