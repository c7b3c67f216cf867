/*
 * Callback for a LayerEditNavigationBar action chosen under one detailed editing UI type.
 */
package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.editor.DetailedEditingUiType

interface OnLayerEditNavigationBarActionListener {
    fun onActionSelected(
        type: DetailedEditingUiType,
        action: LayerEditNavigationBar.ActionType
    )
}
