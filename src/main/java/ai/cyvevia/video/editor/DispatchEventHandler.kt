/*
 * Forwards each edit record unchanged to the view model's action handler.
 */
package ai.cyvevia.video.editor

import event.EditRecord

internal class DispatchEventHandler(
    private val viewModel: EditorViewModel,
) {
    suspend fun handle(record: EditRecord) {
        viewModel.actionHandler.invoke(record)
    }
}
