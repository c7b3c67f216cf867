package ai.cyvevia.video.editor

internal suspend fun EditorViewModel.selectLayerForClip() {
  val currentFrame: Int = playbackController.state.currentFrame.value
  val composition = cameraLayerDependencies.get().cameraLayerCreator.createCameraComposition(currentFrame) ?: return
  val originalLayer = timelineState.currentLayer() ?: return
  val index = useCases.findClipIndexUseCase().findClipIndexInOtherTracks(originalLayer.guid, composition.guid)
  // -1 means not found in other tracks, so the move is skipped.
  if (-1 != index) {
    moveClipToIndex(originalLayer.guid, false, composition.guid, index, true)
  }
  // Selects the composition before committing it.
  setSelectedClipId(composition.guid)
  commitNewLayer(originalLayer, composition, true)
}
