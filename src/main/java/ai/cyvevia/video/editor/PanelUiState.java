/*
 * Empty abstract base that panel states such as SpeedPanelShownUiState extend.
 */
package ai.cyvevia.video.editor;

public abstract class PanelUiState {
}
