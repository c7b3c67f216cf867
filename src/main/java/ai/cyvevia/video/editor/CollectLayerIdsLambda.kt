/*
 * Passes the guids of every effect in an effects-update record to the view model's recordHandler.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateEffectsRecord

class CollectLayerIdsLambda(
    private val viewModel: EditorViewModel,
) {

    suspend operator fun invoke(v: UpdateEffectsRecord) {
        viewModel.recordHandler(
            v.effects.map { it.guid }
        )
    }
}
