/*
 * Asks taskDebouncer to debounce an update under the "UpdateEntity" key, delay 100.
 */
package ai.cyvevia.video.editor

internal class UpdateEntityDelayed(val viewModel: EditorViewModel) {
    suspend operator fun invoke() {
        viewModel.taskDebouncer.debounce("UpdateEntity", 100L)
    }
}
