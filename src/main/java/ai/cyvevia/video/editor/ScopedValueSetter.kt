/*
 * When invoked, sets the view model's scopeValueFlow to a LayerSelection of the stored layer id.
 */
package ai.cyvevia.video.editor

class ScopedValueSetter(private val viewModel: EditorViewModel, private val layerId: Int) {
    operator fun invoke() {
        val flow = viewModel.scopeValueFlow
        val value = LayerSelection(layerId)
        flow.value = value
    }
}
