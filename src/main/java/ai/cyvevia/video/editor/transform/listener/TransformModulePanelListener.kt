/*
 * Receives batches of axis values for a module, and changes to its update mode; each batch pairs
 * an axis type with a numeric value.
 */
package ai.cyvevia.video.editor.transform.listener

import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.transform.model.TransformPanelItem
import ai.cyvevia.video.editor.transform.panel.TransformUpdateMode

interface TransformModulePanelListener {

    fun onItemsChanged(type: TransformUiType, items: ArrayList<Pair<TransformPanelItem.Type, Number>>)

    fun onUpdateModeChanged(type: TransformUiType, mode: TransformUpdateMode)

}
