package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The shape panel's state, which the editor screen applies to the panel (collectShapePanelState):
 * while the function list's shape entry holds the panel open ([EditorViewModel.shapePanelVisible]),
 * the shapes of the shape repository with the selected vector layer's shape marked and its colour;
 * empty (hidden) otherwise.
 */
val EditorViewModel.shapePanelUiState: Flow<ShapePanelUiState>
    get() = combine(shapePanelVisible, selectedLayer) { visible, layer ->
        ShapeListBuilder(this).build(visible, layer, false) as ShapePanelUiState
    }
