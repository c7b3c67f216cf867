/*
 * Handles an effect placement record by passing the placed effect's guid, as a one-element list,
 * to the view model's placement callback.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectPlacementRecord

internal class ClipListUpdateCoroutine(
    private val viewModel: EditorViewModel
) : suspend (EffectPlacementRecord) -> Unit {

    override suspend fun invoke(event: EffectPlacementRecord) {
        viewModel.effectPlacedCallback(listOf(event.effect.guid))
    }
}
