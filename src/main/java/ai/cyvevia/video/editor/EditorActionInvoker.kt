/*
 * Hands an update-transform record straight to the model's transform record handler and adds no
 * logic of its own.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateTransformRecord

class EditorActionInvoker(private val model: EditorViewModel) {
    suspend operator fun invoke(input: UpdateTransformRecord) {
        model.transformRecordHandler.invoke(input)
    }
}
