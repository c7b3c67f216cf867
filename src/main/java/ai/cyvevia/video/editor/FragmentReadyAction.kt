package ai.cyvevia.video.editor

suspend fun FragmentReadyAction(fragment: EditorFragment) {
    fragment.confirmSpeedChange()
    // Keyframes are applied only after the speed-change confirmation wait returns.
    fragment.editorViewModel.openTimeRemappingPanel(true)
}
