/*
 * Defines the UI state for built-in initialization, exposing only whether it is complete.
 */
package ai.cyvevia.video.home.model

interface BuiltinInitUiState {
    val isInitialized: Boolean
}
