/*
 * Stateless marker for an audio panel load still in progress, shared through INSTANCE.
 */
package ai.cyvevia.video.editor;

public final class AudioPanelLoadingUiState implements AudioPanelLoadUiState {
   public static final AudioPanelLoadingUiState INSTANCE = new AudioPanelLoadingUiState();
}
