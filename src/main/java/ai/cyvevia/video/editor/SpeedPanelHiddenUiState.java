package ai.cyvevia.video.editor;

/**
 * State of the closed speed panel: EditorPanelCollector's speed case removes a shown panel for it.
 */
public final class SpeedPanelHiddenUiState extends PanelUiState {
   public static final SpeedPanelHiddenUiState INSTANCE = new SpeedPanelHiddenUiState();

   private SpeedPanelHiddenUiState() {
   }

   public String toString() {
      return "Hidden";
   }
}
