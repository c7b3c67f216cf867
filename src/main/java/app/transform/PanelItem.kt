/*
 * Pairs a transform panel item type with its slider value and a 3D-parameter flag; toString
 * reports it under the name TransformPanelItem.
 */
package app.transform

import ai.cyvevia.video.editor.transform.model.TransformPanelItem
import slider.value.SliderValue

data class PanelItem(
    val type: TransformPanelItem.Type,
    val value: SliderValue,
    val is3DParam: Boolean,
) {
    override fun toString(): String = "TransformPanelItem(type=$type, value=$value, is3DParam=$is3DParam)"
}
