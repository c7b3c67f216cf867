/*
 * Applies a visibility change to one track. It reads the current composition, updates the
 * sub-layer bound to the track at its index, and remaps state at that same index. Finally, it
 * pushes a history record with forward and redo lambdas.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.TrackType
import kotlinx.coroutines.CoroutineScope
import log.AppLogger
import app.editor.history2.TrackVisibilityRecord
import timelineutil.indexOfTrack

/** 切换指定轨道（[trackType]）的可见性，成功后写入历史记录 */
class ToggleTrackVisibilityLambda(
    private val trackType: TrackType,
    private val visible: Boolean,
    private val viewModel: EditorViewModel,
    private val trackId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppLogger.crashlytics().log("toggleTrackVisibility $trackType $visible")
        // Without a current composition, nothing changes and no record is pushed.
        val composition = viewModel.projectEditingRepository.currentComposition() ?: return
        // Synthesis is requested only for audio tracks during playback; a null isPlaying counts as
        // not playing.
        if (viewModel.uiState.playback.isPlaying.value == true && trackType == TrackType.AUDIO) {
            viewModel.onAudioSynthesisRequested()
        }
        // This index is computed once and reused for the update, the remap and the record.
        val index = composition.indexOfTrack(trackId)
        val updated = viewModel.trackPanelUseCases.updateSubLayerBindUseCase.get().updateSubLayerBind(
            compositionId = composition.id,
            bindTrackId = trackId,
            index = index,
            hidden = visible,
        )
        // On failure, an error is shown and the method returns before the remap and the history
        // push, so a failed change leaves no record.
        if (!updated) {
            viewModel.showMediumError("修改轨道可见性失败")
            return
        }
        viewModel.remapStateLambda.invoke(composition.id, trackId, index)
        // The record stores the composition, track, index and visible flag.
        viewModel.effectService.pushRecordWithLambdas(
            TrackVisibilityRecord(composition.id, trackId, index, visible),
            block = { forwardLayerEvent(it, viewModel) },
            redoBlock = { InvokeWithClipIndex(viewModel)(it) },
        )
    }
}
