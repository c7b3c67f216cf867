/*
 * Holds one error for the UI: its message, a time value and a severity level.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.ErrorLevel

data class ErrorUiState(
    val time: Long,
    val message: String,
    val level: ErrorLevel
)
