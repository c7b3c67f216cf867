package ai.cyvevia.video.editor

import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.editor.preset.model.CreatePresetInfo
import ai.video.cyvevia.api.preset.data.PresetResponse
import kotlinx.coroutines.flow.update
import Y0.ModifyPresetLambda
import app.timeline2.Layer2

class CreatePresetFlow(
    private val viewModel: EditorViewModel,
    private val layers: ArrayList<Pair<String, Layer2>>,
    private val presetInfo: CreatePresetInfo
) {
    suspend operator fun invoke() {
        viewModel.loadingState.update { Loading }
        try {
            // A changed preset keeps its package: only its name, description and price go to the
            // server (CreatePresetJob passes no layers then).
            val result = if (presetInfo.isModifyPreset) runCatching {
                ModifyPresetLambda(presetInfo, viewModel.presetUseCases.modifyPreset, presetInfo.isShared)() as PresetResponse
            } else viewModel.presetUseCases.createPreset.create(
                layers,
                viewModel.fps2,
                viewModel.getProjectSize(),
                presetInfo
            )
            if (result.isFailure) {
                // A failed Result that carries no exception is still thrown, so every failure
                // reaches the error path below.
                throw result.exceptionOrNull() ?: Exception("create preset failed")
            }
            viewModel.presetPanelVisible.update { false }
            viewModel.changeTrackListMode(TrackListMode.Normal)
            viewModel.updatePanelIndex(0)
            if (presetInfo.isShared) {
                val hasMediaLayer = layers.any { EditorViewModel.isMediaLayer(it.second) }
                // Sharing runs only after a successful create; getOrThrow cannot throw here
                // because failures were rethrown above.
                viewModel.sharePresetEvent.emit(
                    viewModel.presetUseCases.sharePreset.share(result.getOrThrow(), hasMediaLayer)
                )
            }
        } catch (e: Exception) {
            viewModel.showError(e.message ?: "", ErrorLevel.HIGH)
        } finally {
            // Clears loading on success, error and coroutine cancellation alike.
            viewModel.loadingState.update { null }
        }
    }
}

/** The preset mode's step back to idle once the preset is made (TrackMultiSelectionHandler's cancel sets it the same way). */
internal fun EditorViewModel.updatePanelIndex(index: Int) = updateExportProgress(index)

/** A layer of the user's own media (photo, video, audio), as the track labels tell them apart. */
internal fun EditorViewModel.Companion.isMediaLayer(layer: Layer2): Boolean =
    app.editor.layer.ThumbnailLabelDrawer.isMediaType(layer.type)
