/*
 * Gathers the layer transform use cases and helpers behind one injectable holder, so a caller can
 * reach the position, scale, skew, rotation, anchor, keyframe-curve and lookup actions through a
 * single dependency. It has no behavior of its own, and every property is a public constructor
 * value supplied by the injector.
 */
package app.editor.layerinfo

import app.curve.transform.CurveApplyValidator
import app.curve.transform.CurveClipboardPaster
import app.curve.transform.CurveTransformDependencies
import app.curve.transform.DetainmentRepositoryImpl
import app.curve.transform.EditorCoordinator
import app.curve.transform.LayerEditUseCase
import app.curve.transform.TrackEditor
import com.google.common.reflect.L
import dagger.Lazy
import javax.inject.Inject
import trackedit.TrackCopyUseCase
import app.editor.layerinfo.EditorRepositories

/**
 * Properties wrapped in dagger Lazy are not built when this holder is created. Each one is
 * constructed on its first get(), and that same instance is returned on later calls, so the cost
 * is paid only by callers that use it.
 */
class LayerTransformUseCases @Inject constructor(
    val updateLayerPosition: Lazy<UpdateLayerPositionUseCase>,
    val resetLayerPosition: Lazy<UpdateLayerPositionUseCase>,
    val updateLayerScaleLazy: Lazy<UpdateLayerScaleUseCase>,
    val layerScaleAction: TrackEditor,
    val layerSkewAction: UpdateLayerSkewRotationUseCase,
    val layerSkewRotationAction: LayerEditUseCase,
    val layerRotationAction: UpdateLayerSkewRotationUseCase,
    val layerTranslateAction: LayerEditUseCase,
    val updateLayerAnchorLazy: Lazy<UpdateLayerAnchorUseCase>,
    val updateTransformAnchorByManual: Lazy<TransformAnchorUpdater>,
    val layerMatrixAction: TrackEditor,
    val layerCurveAction: DetainmentRepositoryImpl,
    val layerPositionAction: EditorCoordinator,
    val layerAnchorResetAction: EditorCoordinator,
    val layerEditorAction: CurveTransformDependencies,
    val loadLayerTransform: Lazy<EditorRepositories>,
    val layerLookup: L,
    val layerKeyFrameAction: LayerEditUseCase,
    val fetchLayerAuxiliaryInfoLazy: Lazy<LayerInfoFetcher>,
    val invertTransformKeyFrameCurveUseCase: Lazy<CurveApplyValidator>,
    val copyTransformKeyFrameCurveUseCase: Lazy<TrackCopyUseCase>,
    val pasteCurveToTransformKeyFrameUseCase: Lazy<CurveClipboardPaster>,
)
