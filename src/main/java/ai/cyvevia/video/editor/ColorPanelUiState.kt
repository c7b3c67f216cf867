/*
 * Empty marker interface for color-panel UI state types.
 */
package ai.cyvevia.video.editor

interface ColorPanelUiState {
}
