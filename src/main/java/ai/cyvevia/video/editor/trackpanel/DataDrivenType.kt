package ai.cyvevia.video.editor.trackpanel

// one is data changed for ui interactions, other is for drag interaction
enum class DataDrivenType {
    UiState,
    Gesture
}
