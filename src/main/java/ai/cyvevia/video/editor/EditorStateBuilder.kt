/*
 * Builds the editor UI state: when a layer exists, entity properties from the current layer,
 * project, composition flag and entity list; otherwise the initial properties state.
 */
package ai.cyvevia.video.editor

import app.content.util.ProjectContentUtils
import app.timeline2.Effect

internal fun EditorStateBuilder(
    entities: List<Effect>?,
    layerExists: Boolean,
    previewAllFrames: Boolean,
    isShowLayersList: Boolean,
    viewModel: EditorViewModel
): EditorUiState {
    return if (layerExists) {
        val layerModel = run {
            val layer = viewModel.currentLayerFlow.value
            layer?.let { ProjectContentUtils.toLayerModel(it) }
        }
        val projectId = viewModel.uiState.projectId.value
        val isComposition = viewModel.compositionCreatedFlow.value
        // A null entity list stays null rather than becoming empty.
        val entityModels = entities?.map { kotlin.reflect.i_2.d(it) }
        // The effect toolbar shows only when all frames are previewed and the layers list is
        // hidden; e.g. true and false gives true, true and true gives false.
        val isEffectToolbarVisible = previewAllFrames && !isShowLayersList

        EntityPropertiesUiState(
            currentLayer = layerModel,
            projectId = projectId,
            isCompositionCreated = isComposition,
            entities = entityModels,
            isEntityPropertiesExist = isEffectToolbarVisible
        )
    } else {
        InitialPropertiesUiState
    }
}
