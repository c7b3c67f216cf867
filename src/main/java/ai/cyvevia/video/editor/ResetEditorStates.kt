/*
 * Resets editor state. It reloads the current composition with the given zoom if one exists, sets
 * the picker state to the request, clears the active asset id and raises the reset flag. Last, it
 * applies the pager index as the track zoom.
 */
package ai.cyvevia.video.editor

import picker.PickerState

private suspend fun resetEditorStates(
    editorViewModel: EditorViewModel,
    pagerIndex: Int,
    trackZoom: String,
    assetRequest: PickerState,
): Unit {
   val composition = editorViewModel.projectEditingRepository.getCurrentComposition();
   if (composition != null) {
      editorViewModel.loadCompositionAsync(composition.guid, trackZoom);
   }

   val pickerStateFlow = editorViewModel.pickerStateFlow;

   // Each compare-and-set loop retries after a concurrent write, so it always ends as an
   // unconditional store.
   do {
      val current = pickerStateFlow.value;
   } while (!pickerStateFlow.compareAndSet(current, assetRequest));

   val activeAssetIdFlow = editorViewModel.activeAssetIdFlow;

   do {
      val current = activeAssetIdFlow.value;
   } while (!activeAssetIdFlow.compareAndSet(current, null));

   val resetFlag = editorViewModel.resetFlag;

   do {
      val current = resetFlag.value;
   } while (!resetFlag.compareAndSet(current, true));

   editorViewModel.setTrackZoom(pagerIndex);
}
