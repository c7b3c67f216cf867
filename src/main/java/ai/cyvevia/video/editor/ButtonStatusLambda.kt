/*
 * Maps the project config, the timeline tracks and a placeholder flag to the state of an operation
 * button. It checks four cases in order, and the first match wins.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.TrackType
import timeline.TimelineTrack

class ButtonStatusLambda(val viewModel: EditorViewModel) : suspend (ProjectConfig, List<TimelineTrack>?, Boolean) -> OperationButtonState {
    override suspend fun invoke(config: ProjectConfig, tracks: List<TimelineTrack>?, showPlaceHolder: Boolean): OperationButtonState {
        // This case needs non-empty tracks, a ShownEditingUiState in the editing flow and the
        // placeholder flag. The button is then hidden, but it still carries the ratio when the
        // grid is shown.
        return if (!tracks.isNullOrEmpty() && viewModel.functionEditingState.flow.value is ShownEditingUiState && showPlaceHolder) {
            OperationButtonState(
                OperationButtonStatus.Invisible,
                if (config.isShowGrid) {
                    config.ratio
                } else {
                    null
                }
            )
        } else if (tracks != null && tracks.any { it.type == TrackType.OTHER }) {
            if (config.isShowGrid) {
                OperationButtonState(
                    OperationButtonStatus.Selected,
                    config.ratio
                )
            } else {
                OperationButtonState(OperationButtonStatus.Enable)
            }
        } else if (!tracks.isNullOrEmpty()) {
            OperationButtonState(
                OperationButtonStatus.Frozen,
                if (config.isShowGrid) {
                    config.ratio
                } else {
                    null
                }
            )
        } else {
            // Null or empty tracks end here, such as an empty list with the placeholder flag true.
            OperationButtonState(OperationButtonStatus.Disable)
        }
    }
}
