/*
 * Stateless marker for an empty shape panel, shared via INSTANCE.
 */
package ai.cyvevia.video.editor;

public final class ShapePanelEmptyUiState implements ShapePanelUiState {
   public static final ShapePanelEmptyUiState INSTANCE = new ShapePanelEmptyUiState();
}
