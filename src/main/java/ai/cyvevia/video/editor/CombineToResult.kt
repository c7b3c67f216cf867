/*
 * Wraps level, title and payload in a VideoPlayerUiState, allowing deletion only when visible and
 * canDelete both hold.
 */
package ai.cyvevia.video.editor

suspend fun combineToResult(
    level: Int,
    title: String,
    visible: Boolean,
    canDelete: Boolean,
    payload: EvnoLiaViewStateGroup
): VideoPlayerUiState {
    return VideoPlayerUiState(
        level = level,
        title = title,
        canDelete = visible && canDelete,
        evnoLiaViewState = payload
    )
}
