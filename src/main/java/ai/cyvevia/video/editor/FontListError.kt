package ai.cyvevia.video.editor

/**
 * Text panel state that still carries a font list.
 */
public data class Error(
   public val fontList: List<String>
) : TextPanelUiState
