package app.editor.support2

import app.curve.transform.LayerEditUseCase
import com.google.common.reflect.L
import curvepoint.CurvePointHelper
import holder.DependencyHolder
import task.DispatcherTask

/**
 * The composition edits that the undo and redo of layer groups use (TrackUseCases.compositionUseCases;
 * SwitchingProvider builds it as the editor view state, id 23): [editing] finds and saves the
 * compositions the records restore. The other members are the editor's collaborators in the order
 * the provider passes them; [preRenderUseCase] holds the media tag cache that CompositionSyncer
 * stores rendered media in.
 */
class CompositionUseCases(
    val editing: LayerEditUseCase,
    val viewStateHelper: L,
    val curvePointHelper: CurvePointHelper,
    val layerHelper: L,
    val layerEditUseCase: LayerEditUseCase,
    val editingActions: EditingActions,
    val dispatcherTask: DispatcherTask,
    val preRenderUseCase: DependencyHolder,
) {
    val layerEdit: LayerEditUseCase get() = editing

    /** Takes a composition's layers back out into its parent (the undo and redo of grouping; see L.ungroupComposition). */
    val restorer: L get() = layerHelper
}
