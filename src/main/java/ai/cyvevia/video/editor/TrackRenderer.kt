package ai.cyvevia.video.editor

import app.curve.transform.EditorCoordinator
import app.curve.transform.LayerEditUseCase
import app.curve.transform.TrackEditor
import app.editor.support2.EditingActions
import app.effect.curve.EffectCurveCopier
import app.effect.curve.EffectImporter

/**
 * The effect and key-frame editors that the editor's split-out effect edits reach through
 * EditorViewModel.trackRenderer (ActivityCImpl.trackRendererOf): importing an effect package,
 * applying and removing effects, copying effect curves, inserting curve key frames and moving
 * layers between tracks.
 */
class TrackRenderer(
    /** Applies imported effects to a layer. */
    val editingActions: EditingActions,
    /** Removes effects from a layer in one batch. */
    val layerRenderer: EditingActions,
    /** Copies and swaps the layers of a track. */
    val trackEditor: TrackEditor,
    /** Replaces an effect property (value and key frames). */
    val layerEditUseCase: LayerEditUseCase,
    /** Adds a copied effect group to a layer. */
    val layerEdit: LayerEditUseCase,
    /** Builds an effect from a downloaded package. */
    val effectImporter: EffectImporter,
    /** Carries the curves over when one effect replaces another. */
    val effectCurveCopier: EffectCurveCopier,
    /** What InsertCurveKeyFrameCoroutine works with. */
    val dependencies: EditorCoordinator,
)
