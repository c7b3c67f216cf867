/*
 * Empty sealed interface; its implementations must share this module and package.
 */
package ai.cyvevia.video.editor

sealed interface AudioPanelLoadUiState
