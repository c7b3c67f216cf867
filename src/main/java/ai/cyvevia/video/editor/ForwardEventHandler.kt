/*
 * Passes a transform-update history record unchanged to the view model's update handler.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateTransformRecord

class ForwardEventHandler(val viewModel: EditorViewModel) {
    suspend operator fun invoke(value: UpdateTransformRecord) {
        viewModel.onUpdateTransform.invoke(value)
    }
}
