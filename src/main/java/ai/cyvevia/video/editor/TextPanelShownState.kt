/*
 * Holds the immutable state of a shown text panel.
 */
package ai.cyvevia.video.editor

import androidx.annotation.ColorInt
import app.font.ui.FontPackageUI

data class TextPanelShownState(
    @ColorInt val color: Int,
    val content: String,
    val fontList: List<FontPackageUI>,
    val fromHistory: Boolean,
    val colorAbsorbSelected: Boolean
) : TextPanelUiState {

    /**
     * Combines content, color, font list and both flags with the factor 31, starting from content;
     * the data class's equals compares the same five properties.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = result * 31 + color.hashCode()
        result = result * 31 + fontList.hashCode()
        result = result * 31 + fromHistory.hashCode()
        return result * 31 + colorAbsorbSelected.hashCode()
    }

    override fun toString(): String =
        "Shown(content=$content, color=$color, fontList=$fontList, fromHistory=$fromHistory, colorAbsorbSelected=$colorAbsorbSelected)"
}
