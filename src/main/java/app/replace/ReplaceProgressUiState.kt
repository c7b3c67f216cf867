/*
 * Progress snapshot with step and tips text, an integer progress value and a nullable result,
 * exposed as a ReplaceResultUiState.
 */
package app.replace

import ai.cyvevia.video.album.model.ReplaceResultUiState

data class ReplaceProgressUiState(
    val step: String,
    val tips: String,
    val progress: Int,
    val result: ReplaceResultsUI?
): ReplaceResultUiState
