/*
 * Declares a marker type with no members for shape panel states.
 */
package ai.cyvevia.video.editor

interface ShapePanelUiState
