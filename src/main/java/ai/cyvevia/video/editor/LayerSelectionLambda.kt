/*
 * Creates a camera composition at the current frame, selects it, and commits it as a new layer.
 */
package ai.cyvevia.video.editor

internal suspend fun EditorViewModel.selectLayerForClip() {
  val currentFrame: Int = playProgress.value
  val composition = cameraLayerDependencies.get().cameraLayerCreator.createCameraComposition(currentFrame) ?: return
  val originalLayer = getCurrentComposition() ?: return
  val index = editorState.clipIndexFinder().findClipIndexInOtherTracks(originalLayer.guid, composition.guid)
  // When no index is found, the insert is skipped, but select and commit still run.
  if (-1 != index) {
    insertEntity(originalLayer.guid, false, composition.guid, index, true)
  }
  selectLayer(composition.guid)
  commitNewLayer(originalLayer, composition, true)
}
