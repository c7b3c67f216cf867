/*
 * Loads the picked media at the view model's frame rate, then adds it as a new layer or replaces
 * an existing layer's media.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.album.model.ResourcePickerResult
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaResourceLoader
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MediaLayerInserter(
    private val viewModel: EditorViewModel,
    private val media: ResourcePickerResult.Media,
    private val targetLayerId: String,
) {
    suspend operator fun invoke() {
        val loader = viewModel.trackPanelUseCases.extensionRegistry as MediaResourceLoader
        val loaded = loader.load(media, viewModel.fps2) ?: return
        // "-1" means there is no layer to replace: the media is added as a new layer
        if (targetLayerId == "-1") {
            val start = loaded.start
            // The range runs from start to start plus duration: start 30 and duration 60 give
            // 30..90.
            viewModel.addLayer(loaded.layer, start..(loaded.duration + start), extra = loaded.extra)
            return
        }
        // Replacement runs in a new coroutine in the view model scope, so invoke returns before it
        // finishes.
        viewModel.viewModelScope.launch { ReplaceLayerMediaLambda(viewModel, targetLayerId, loaded)() }
    }
}
