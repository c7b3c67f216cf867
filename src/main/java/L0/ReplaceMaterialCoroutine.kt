package L0

import ai.cyvevia.video.editor.trackpanel.panel.usecase.RemoveLayerUseCase
import com.google.common.reflect.L
import app.editor.support2.EditingActions
import app.timeline2.Layer2
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * Replaces an existing layer of a composition with [newContent].
 *
 * The layer named by [existingMaterialId] is removed first, if given; then [newContent] is placed.
 */
class ReplaceMaterialCoroutine(private val deps: L, private val compositionId: String, private val existingMaterialId: String?, private val newContent: Layer2?) {
    /**
     * An empty or unknown existingMaterialId skips removal. Removal happens before the newContent
     * null check, so null newContent only deletes the layer.
     */
    suspend fun invoke(): Layer2? {
        // These casts throw if deps holds objects of other types.
        val composition = (deps.b as ProjectEditingRepository).findComposition(compositionId) ?: return null

        // Remove the existing layer with the given id, if any
        existingMaterialId?.takeIf { it.isNotEmpty() }?.let { composition.findLayer(it) }?.let { existingLayer ->
            (deps.d_2 as RemoveLayerUseCase).removeLayer(composition.guid, existingLayer)
        }

        // If no replacement content is provided, nothing more to do
        if (newContent == null) return null

        // Place new layer; returns true if placement succeeded
        val placed = (deps.c as EditingActions).placeLayerOnTrack(composition.guid, newContent, null, null)
        // Returns null when placement fails; the old layer stays removed.
        return if (placed) newContent else null
    }
}
