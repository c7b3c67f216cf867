package ai.cyvevia.video.editor

private suspend fun EditorFragment.fragmentInitJob() {
    // The layer update is requested only after the speed change confirm call returns.
    confirmSpeedChange()
    editorViewModel.openSpeedPanel(1, true)
}
