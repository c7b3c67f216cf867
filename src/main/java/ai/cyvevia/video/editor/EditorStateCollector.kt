/*
 * Passes each UpdateTransformRecord it collects straight to the view model's applyState.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateTransformRecord

class EditorStateCollector(private val model: EditorViewModel) : suspend (UpdateTransformRecord) -> Unit {
    override suspend fun invoke(record: UpdateTransformRecord) {
        model.applyState.invoke(record)
    }
}
