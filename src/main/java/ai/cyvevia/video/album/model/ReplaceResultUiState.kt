/*
 * Declares ReplaceResultUiState, an interface with no members that any class can implement.
 */
package ai.cyvevia.video.album.model

interface ReplaceResultUiState
