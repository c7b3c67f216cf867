/*
 * Holds the cutout screen's brush, pen size, background color, unselected-area visibility and
 * matting flag, compared by value.
 */
package cutout.ui

import ai.cyvevia.video.editor.cutout.model.BgColor
import ai.cyvevia.video.editor.cutout.model.BrushModel

data class CutoutMainUiState constructor(
    val brushModel: BrushModel,
    val penSize: Int,
    val currentBgColor: BgColor,
    val unSelectAreaVisible: Boolean,
    val inMatting: Boolean,
)
