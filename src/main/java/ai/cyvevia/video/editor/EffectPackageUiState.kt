/*
 * Marker interface with no members, so any type can implement it.
 */
package ai.cyvevia.video.editor

interface EffectPackageUiState
