/*
 * Adds one or more media items to the current composition as a new layer, then refreshes and
 * reorders that layer. It waits for the editor to be ready and refuses a lone audio item while
 * there are unsaved changes. It then asks the add-media use case to build the layer at the
 * playhead. It returns silently if no layer or no composition comes back.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.util.CommonUtils
import kotlinx.coroutines.flow.first
import log.AppLogger
import placement.DropPosition
import us.cyvevia.video.model.MediaBrief

class AddMediaLayerAction(
    private val viewModel: EditorViewModel,
    private val mediaIds: List<String>,
    private val dropPosition: DropPosition?,
    private val keepSelection: Boolean,
    private val reference: String?,
    private val mediaTag: String?
) {

    private val trackPanelUseCases = viewModel.trackPanelUseCases

    suspend operator fun invoke() {
        // Suspends until editorReady emits true; first { it } skips any false values.
        viewModel.editorReady.first { it }
        // The audio check applies only to a single item, so a list of two or more passes even if
        // it holds audio.
        if (viewModel.hasUnsavedChanges && mediaIds.size == 1) {
            val metadata = viewModel.mediaExplorer.getMediaBrief(mediaIds.first())
            if (metadata?.type == MediaBrief.Type.AUDIO) {
                viewModel.showMediumError(
                    ContextUtils.getStringRes(
                        R.string.str_cannot_add_audio_in_composition,
                        CommonUtils.appInstance()
                    )
                )
                return
            }
        }
        val layer = trackPanelUseCases.addMediaLayerUseCase.launchTransformUseCase(
            mediaIds = mediaIds,
            startFrame = viewModel.playProgress.value,
            fps = viewModel.fps2(),
            dropPosition = dropPosition,
            keepSelection = keepSelection,
            reference = reference,
            mediaTag = mediaTag
        ) ?: return
        val layerId = layer.guid
        AppLogger.get().log("addMediaLayer $layerId ${layer.type}")
        // The layer has already been created by this point, so a missing composition skips only
        // the parameter refresh and the reordering.
        val layerRepository = viewModel.projectEditingRepository.currentComposition() ?: return
        viewModel.entityParameterUpdater.invoke(
            layerRepository.compositionId,
            layerId,
            false
        )
        viewModel.changeLayerIndex(layerRepository, layer, isMagnetActive = false)
    }
}
