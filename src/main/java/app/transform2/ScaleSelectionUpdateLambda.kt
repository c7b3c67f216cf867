/*
 * Returns a suspend handler that copies a link toggle onto the panel's link button and its view
 * model. If the button is not found, nothing changes. When the view model has exactly two items,
 * selecting stores their types as a pair under uiType and records each tagged slider's current
 * value. Deselecting removes that entry and clears linkedValues.
 */
package app.transform2

import ai.cyvevia.video.editor.transform.model.TransformPanelItem
import ai.cyvevia.video.editor.transform.panel.ScalePanel
import ai.cyvevia.video.editor.transform.slider.SliderView
import android.view.ViewGroup

/**
 * Updates the link button and the linked item types of the view model when the link selection changes.
 */
fun ScalePanel.scaleSelectionUpdateLambda(): suspend (Boolean) -> Unit = { isSelected ->
    val linkButton = findViewWithTag<LinkButton>(linkButtonTag)
    if (linkButton != null) {
        linkButton.isSelected = isSelected
        val types = viewModel.items().map { it.type }
        // With three items, for example, the button is still updated but the linked state is left
        // as it was.
        if (types.size == 2) {
            val pair = Pair(types[0], types[1])
            val model = viewModel
            if (!linkButton.isSelected) {
                model.linkedTypes.remove(model.uiType)
            } else {
                model.linkedTypes[model.uiType] = pair
            }
            // Reads the state set just above, so it matches isSelected.
            if (!linkButton.isSelected) {
                viewModel.linkedValues.clear()
            } else {
                // The cast expects the button's parent to be a ViewGroup and throws otherwise.
                val group = linkButton.parent as ViewGroup
                // Remember the current value of every slider in the panel
                for (i in 0..group.childCount) {
                    val child = group.getChildAt(i)
                    if (child is SliderView) {
                        val type = child.tag as? TransformPanelItem.Type
                        if (type != null) {
                            // A slider with no current value is recorded as 0f.
                            viewModel.updateLinkedValue(type, child.value?.current?.value ?: 0f)
                        }
                    }
                }
            }
        }
    }
}
