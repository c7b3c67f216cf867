/*
 * Applies a pending tool action: first the track panel selection from its state, then the tool
 * handler with its scope and selection values.
 */
package ai.cyvevia.video.editor

import app.editor.history2.ToolActionRecord

internal class MaterialApplyLambda(
    private val model: EditorViewModel
) {
    suspend operator fun invoke(pending: ToolActionRecord) {
        model.applyTrackPanelSelection(pending.state)
        model.toolActionHandler.value.handle(pending.scope.value, pending.selection.value)
    }
}
