package ai.cyvevia.video.editor;

/**
 * The sound-effect library lists nothing and its sync failed with [message]: the panel shows its
 * network error. Written in Java as its sibling states are: the sealed interface permits no Kotlin
 * subclass beside Java ones.
 */
public final class AudioPanelErrorUiState implements AudioPanelLoadUiState {

   public final String message;

   public AudioPanelErrorUiState(String message) {
      this.message = message;
   }

   public String toString() {
      return "Error(message=" + message + ")";
   }

   public int hashCode() {
      return message.hashCode();
   }

   public boolean equals(Object o) {
      return this == o || (o instanceof AudioPanelErrorUiState && message.equals(((AudioPanelErrorUiState) o).message));
   }
}
