package app.editor.support2

import app.curve.transform.LayerEditUseCase

/**
 * The composition edits that the undo and redo of layer groups use (TrackUseCases.compositionUseCases;
 * SwitchingProvider builds it as the editor view state, id 23): [editing] finds and saves the
 * compositions the records restore.
 */
class CompositionUseCases(
    val editing: LayerEditUseCase,
) {
    val layerEdit: LayerEditUseCase get() = editing
}
