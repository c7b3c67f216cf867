/*
 * Marks the layer's named content as the selected effect package, then refreshes the layer's
 * parameters in its composition. The refresh runs even when the content or the name is null.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerRecord

private suspend fun collectContentSelection(
    layerRecord: UpdateLayerRecord,
    editorViewModel: EditorViewModel,
): Unit {
   val content = layerRecord.layer.content;
   if (content != null) {
      val name: String? = content.getName();
      if (name != null) {
         val effectKeyFlow = editorViewModel.effectKeyFlow;

         // The loop retries until the compare-and-set succeeds, so it acts as an unconditional
         // set.
         do {
            val current = effectKeyFlow.value;
         } while (!effectKeyFlow.compareAndSet(current, SelectedPackageInfo(name, true)));
      }
   }

   editorViewModel.updateEntityParameter(layerRecord.compositionId, layerRecord.layer.guid, false);
}
