/*
 * A marker interface with no members that the text panel's state types implement.
 */
package ai.cyvevia.video.editor

interface TextPanelUiState
