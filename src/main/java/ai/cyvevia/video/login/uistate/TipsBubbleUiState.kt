/*
 * Two tips-bubble states: displayed or dismissed.
 */
package ai.cyvevia.video.login.uistate

enum class TipsBubbleUiState {
    DISPLAY,
    DISMISS,
}
