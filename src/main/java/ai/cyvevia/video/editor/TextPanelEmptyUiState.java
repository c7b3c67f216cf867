/*
 * Stateless marker for an empty text panel, shared via INSTANCE.
 */
package ai.cyvevia.video.editor;

public final class TextPanelEmptyUiState implements TextPanelUiState {
   public static final TextPanelEmptyUiState INSTANCE = new TextPanelEmptyUiState();
}
