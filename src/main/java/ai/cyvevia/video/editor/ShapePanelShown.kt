/*
 * Holds the shown state of the shape panel: a nullable selected layer, the shape list, an optional
 * color and the color-absorb flag.
 */
package ai.cyvevia.video.editor

import app.editor.model.LayerUI
import shapes.ShapeItem

data class ShapePanelShown(
    val selectedLayer: LayerUI?,
    val shapeList: ArrayList<ShapeItem>,
    val shapeColor: Int?,
    val colorAbsorbSelected: Boolean,
) : ShapePanelUiState {
    /**
     * Prints as Shown(...) rather than the class name.
     */
    override fun toString(): String =
        "Shown(selectedLayer=$selectedLayer, shapeList=$shapeList, shapeColor=$shapeColor, colorAbsorbSelected=$colorAbsorbSelected)"
}
