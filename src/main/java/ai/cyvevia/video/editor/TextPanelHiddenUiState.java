/*
 * Stateless marker for a hidden text panel, shared via INSTANCE.
 */
package ai.cyvevia.video.editor;

public final class TextPanelHiddenUiState implements TextPanelUiState {
   public static final TextPanelHiddenUiState INSTANCE = new TextPanelHiddenUiState();
}
