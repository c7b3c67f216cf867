/*
 * Combines editor readiness, the export flag, preview level, project state and cost state into one
 * MainUiState. Before the editor is ready, every input is ignored and a default MainUiState is
 * returned.
 */
package ai.cyvevia.video.editor

fun buildMainUiState(
    isEditorReady: Boolean,
    exportEnable: Boolean,
    previewLevel: PreviewLevel,
    isProjectLoaded: Boolean,
    costState: CostState,
): MainUiState {
    return if (isEditorReady) {
        // A shown cost (ShownCostState) outranks a loaded project: playback becomes Limited and
        // screenshots are off.
        val isLimited = costState is ShownCostState
        MainUiState(
            videoPlayerState = when {
                isLimited -> VideoPlayerState.Limited
                isProjectLoaded -> VideoPlayerState.Playable
                else -> VideoPlayerState.Nothing
            },
            previewLevel = previewLevel,
            isProjectLoaded = isProjectLoaded,
            screenshotEnable = if (isLimited.not()) isProjectLoaded else false,
            exportEnable = exportEnable
        )
    } else {
        MainUiState()
    }
}
