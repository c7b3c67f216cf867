package ai.cyvevia.video.editor

import app.timeline2.Layer2

// The forms in which DownloadFontLambda calls the view model's members.

/** Shows [message] as a medium error of [viewModel]. */
fun EditorViewModel.Companion.showMediumError(viewModel: EditorViewModel, message: String) =
    viewModel.showMediumError(message)

/** The text layer [layer] of [compositionId] became [updatedLayer]: one history step of [viewModel]. */
suspend fun EditorViewModel.Companion.updateLayerEffect(viewModel: EditorViewModel, compositionId: String, layer: Layer2, updatedLayer: Layer2) =
    viewModel.updateLayerEffect(compositionId, layer, updatedLayer)
