/*
 * Sealed marker interface, so its implementations must share this module and package.
 */
package ai.cyvevia.video.editor

sealed interface LayerEffectListUiState
