package ai.cyvevia.video.editor

import app.curve.transform.EditorCoordinator
import app.curve.transform.LayerEditUseCase
import app.curve.transform.TrackEditor
import app.editor.support2.EditingActions
import app.effect.curve.EffectCurveCopier
import app.effect.curve.EffectImporter
import app.timeline2.Layer2
import app.timeline2.Transform
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.LayerType
import java.util.UUID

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
) {
    /** The adjust layer builder and the effect key frame recorder, under the names the edits read them by. */
    val layerBuilder: TrackRenderer get() = this
    val keyframeRecorder: TrackRenderer get() = this

    /**
     * A new adjust layer at [frame] that holds the effect of the downloaded package [effectKey],
     * placed on the first free track of the open composition; it lasts to the end of the
     * composition's content (at least one frame). Null when the effect cannot be imported, no
     * composition is open or the placing fails.
     */
    suspend fun buildAdjustLayer(frame: Int, effectKey: String, type: EffectType): Layer2? {
        val effect = effectImporter.importEffect(effectKey, type) ?: return null
        val composition = trackEditor.repository.getCurrentComposition() ?: return null
        val end = composition.layers.orEmpty().flatMap { it.layerList }.maxOfOrNull { it.startFrame + it.frameCount } ?: 0
        val layer = Layer2(UUID.randomUUID().toString(), LayerType.ADJUST, frame, maxOf(end - frame, 1), true, null, listOf(effect), Transform())
        return layer.takeIf { editingActions.placeLayerOnTrack(composition.guid, it, null, null) }
    }

    /** Inserts a curve key frame at [frame] on the property [key]/[packageGuid] of effect [effectGuid] of layer [layerGuid]. */
    suspend fun insertCurveKeyFrame(layerGuid: String, effectGuid: String, key: String, packageGuid: String, frame: Int): Boolean =
        dependencies.insertCurveKeyFrame(layerGuid, effectGuid, key, packageGuid, frame)
}
