/*
 * Passes a select event's id and position to the view model's selection update, with false.
 */
package ai.cyvevia.video.editor

import event.SelectEvent

internal class EditorItemCollector(
    private val viewModel: EditorViewModel,
) {
    suspend fun collect(item: SelectEvent) {
        val id = item.id
        val position = item.position

        viewModel.updateSelection(id, position, false)
    }
}
