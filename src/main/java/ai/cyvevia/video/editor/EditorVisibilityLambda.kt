/*
 * Handles a visibility record by setting the entity's enabled state to the opposite of the
 * record's isVisible flag.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectVisibilityRecord

internal class EditorVisibilityLambda(
    private val model: EditorViewModel
) {
    suspend fun invoke(record: EffectVisibilityRecord) {
        val entityGuid = record.effectGuid
        val enabled = !record.isVisible
        model.setEntityEnabled(entityGuid, enabled)
    }
}
