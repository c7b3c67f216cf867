/*
 * Declares a marker type with no members for the project-loading UI state.
 */
package ai.cyvevia.video.home.model

interface LoadingProjectUiState
