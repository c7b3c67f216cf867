/*
 * Adapts the view model's transformUpdate into a suspend function object, passing each transform
 * record straight through.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateTransformRecord

class EditorActionHandler(private val viewModel: EditorViewModel): suspend (UpdateTransformRecord) -> Unit {
    override suspend fun invoke(record: UpdateTransformRecord) {
        viewModel.transformUpdate.invoke(record)
    }
}
