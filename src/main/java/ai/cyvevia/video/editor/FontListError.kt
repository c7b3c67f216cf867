/*
 * Text panel state that carries a list of font packages.
 */
package ai.cyvevia.video.editor

public data class FontListError(
   public val fontList: List<app.font.ui.FontPackageUI>
) : TextPanelUiState
