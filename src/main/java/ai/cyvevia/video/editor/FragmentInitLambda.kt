package ai.cyvevia.video.editor

private suspend fun EditorFragment.initFragment() {
  // Suspends until speed-change confirmation returns, then requests the layer update.
  confirmSpeedChange()
  editorViewModel.openSpeedPanel(0, true)
}
