/*
 * Holds the editing services that history records use when they undo or redo; an instance is
 * passed to each record's undo and redo calls. Every property is read-only and fixed at
 * construction. The alias getters at the end just return other constructor arguments, so several
 * names reach the same object. Two suspend lambdas handle key frames. Insertion forwards its five
 * arguments to the editor coordinator. Removal builds a key-frame removal coroutine from the curve
 * listener and those arguments and runs it. Each lambda returns that call's Boolean.
 */
package app.editor.history

import ai.cyvevia.video.editor.trackpanel.panel.usecase.MoveClipUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerShifter
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerSetUpdater
import ai.cyvevia.video.editor.trackpanel.panel.usecase.ProjectPresetUpdater
import ai.cyvevia.video.editor.trackpanel.panel.usecase.RemoveLayerUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.SetLayerOpacityUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.SetLayerPositionUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.SwapLayerOrderUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.UnbindLayerUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.UpdateSubLayerBindUseCase
import app.curve.transform.EditorCoordinator
import app.curve.transform.LayerEditUseCase
import app.curve.transform.TrackEditor
import app.editor.support2.CompositionUseCases
import app.editor.support2.EditingActions
import app.keyframe.RemoveKeyFrameCoroutine
import app.project.compose.CompositionCreator
import com.google.android.gms.measurement.internal.f_2
import com.google.common.reflect.L
import Y0.MultiTypeHandler
import layerinfo.LayerInfoProcessor
import L0.TrackLayerController

/**
 * The constructor is internal, so only code in this module can build the holder. Many parameters
 * share a type, such as the several LayerEditUseCase, TrackEditor and EditingActions arguments.
 * Swapping two positional arguments of one type still compiles and silently hands records the
 * wrong service, so named arguments keep each service under the name it is read by.
 */
class TrackUseCases internal constructor(
    val editingActions: EditingActions,
    val trackEditor: TrackEditor,
    val removeLayer: RemoveLayerUseCase,
    val layerEdit: LayerEditUseCase,
    val moveLayerHorizontal: ProjectPresetUpdater,
    val multiTypeHandler: MultiTypeHandler,
    extendLayer: MoveClipUseCase,
    cutLayer: LayerShifter,
    layerEditor: LayerEditUseCase,
    val toggleTrackVisibility: UpdateSubLayerBindUseCase,
    val changeTrackOrder: SwapLayerOrderUseCase,
    val layerActions: EditingActions,
    val clipActions: EditingActions,
    val clipTrackEditor: TrackEditor,
    val subItemEditor: TrackEditor,
    val transformEditor: LayerEditUseCase,
    val keyFrameEditor: TrackEditor,
    val editorCoordinator: EditorCoordinator,
    val curveListener: L,
    val updateVolume: SetLayerOpacityUseCase,
    val updateVolumeFadeInOut: SetLayerPositionUseCase,
    val trackItemEditor: TrackEditor,
    val fadeEditor: LayerEditUseCase,
    val blurEditor: LayerEditUseCase,
    val colorEditor: LayerEditUseCase,
    val mediaHandler: MultiTypeHandler,
    val bindingProperty: f_2,
    val opacityEditor: LayerEditUseCase,
    val bindLayer: LayerSetUpdater,
    val unbindLayer: UnbindLayerUseCase,
    val compositionUseCases: CompositionUseCases,
    val speedEditor: LayerEditUseCase,
    val remapEditor: LayerEditUseCase,
    val compositionCreator: CompositionCreator,
    val trackLayerController: TrackLayerController,
    val previewEditor: LayerEditUseCase,
    val moveListener: L,
    val presetUseCases: LayerInfoProcessor,
    val itemTrackEditor: TrackEditor
) {
    /** Inserts a curve key frame on an effect property at a frame (layer, effect, property key, package, frame). */
    val insertCurveKeyFrame: suspend (String, String, String, String, Int) -> Boolean =
        { layerGuid, effectGuid, key, packageGuid, frame -> editorCoordinator.insertCurveKeyFrame(layerGuid, effectGuid, key, packageGuid, frame) }

    /** Removes an effect property's key frame at a frame, with the same arguments. */
    val removeKeyFrame: suspend (String, String, String, String, Int) -> Boolean =
        { layerGuid, effectGuid, key, packageGuid, frame -> RemoveKeyFrameCoroutine(curveListener, layerGuid, effectGuid, key, packageGuid, frame).run() }

    /** The key frame edits above (removeKeyFrame), as the undo records name their holder. */
    val keyFrameRepository: TrackUseCases get() = this

    /** Members under the names the undo records read them by. */
    val removeLayerUseCase: RemoveLayerUseCase get() = removeLayer
    // This returns layerEdit, not transformEditor or any of the other LayerEditUseCase arguments.
    val layerEditUseCase: LayerEditUseCase get() = layerEdit
    // This is the same object as editingActions.
    val editing: EditingActions get() = editingActions
    // This and undoActions both return layerActions, so records reading either name get one shared
    // object, separate from editingActions.
    val editingActions2: EditingActions get() = layerActions
    val undoActions: EditingActions get() = layerActions
    // This returns clipActions, not editingActions, although both have the same type.
    val effectActions: EditingActions get() = clipActions
}
