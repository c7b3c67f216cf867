/*
 * Stateless marker for a finished audio panel load, shared through one INSTANCE.
 */
package ai.cyvevia.video.editor;

public final class AudioPanelLoadedUiState implements AudioPanelLoadUiState {
   public static final AudioPanelLoadedUiState INSTANCE = new AudioPanelLoadedUiState();
}
