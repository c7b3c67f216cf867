/*
 * Decides from a six-value snapshot whether the operation button is enabled, disabled or hidden,
 * and emits that status. An unplayable player disables it. A shown editing panel, a true flag at
 * index 3 or selection mode hides it. Otherwise it is enabled only when the sticker library is
 * closed, an OTHER track exists, and the composition level plus 2 is below 5 or unknown.
 */
package ai.cyvevia.video.editor

import app.timeline2.Track
import com.renbenix.cyvevia.model.domain.TrackType
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<OperationButtonStatus>.emitOperationButtonStatus(
    values: Array<*>,
    model: EditorViewModel
) {
    val s: OperationButtonStatus = run {
        val videoPlayState = values[0] as VideoPlayerState
        val trackMode = values[1] as TrackListMode
        // A null track list counts as having no OTHER track, so the button is disabled.
        val nonNullTracks = values[2] as List<Track>?
        val b = values[3] as Boolean
        val functionEditingUiState = values[4] as FunctionEditingUiState?
        val stickerLibShown = values[5] as Boolean
        val i = when {
            videoPlayState != VideoPlayerState.Playable -> OperationButtonStatus.Disable
            functionEditingUiState !is ShownEditingUiState && !b && !trackMode.isInSelectionMode() -> when {
                stickerLibShown -> OperationButtonStatus.Disable
                else -> {
                    val hasOtherTrack = nonNullTracks
                        ?.firstOrNull { it.type == TrackType.OTHER } != null
                    when {
                        hasOtherTrack -> {
                            val currentComposition =
                                model.currentCompositionState.flow.value?.currentComposition
                            // Level 2 gives 4 and enables the button, while level 3 gives 5 and
                            // disables it.
                            val level = currentComposition?.level?.plus(2)
                            when {
                                level == null || level < 5 -> OperationButtonStatus.Enable
                                else -> OperationButtonStatus.Disable
                            }
                        }

                        else -> OperationButtonStatus.Disable
                    }
                }
            }

            else -> OperationButtonStatus.Invisible
        }
        i
    }
    emit(s)
}
