/*
 * Activates every inactive camera layer that the controller finds in the current composition. Each
 * one is replaced by a copy with active camera content, stored, and its parameters refreshed.
 */
package ai.cyvevia.video.editor

import app.timeline2.CameraContent
import app.timeline2.Layer2

private suspend fun observerCameraAdder(editorViewModel: EditorViewModel, controller: CameraLayerController) {
   // A missing composition throws IllegalStateException before any layer is touched.
   val compositionId: String = editorViewModel.projectEditingRepository.getCurrentComposition()?.guid
      ?: throw IllegalStateException("addObserverCamera composition is null");
   val iterator = CameraLayerController.findCameraLayers(controller).iterator();

   while (iterator.hasNext()) {
      val it: Layer2 = iterator.next();
      val content = it.content;
      // The cast fails for any layer whose content is not a CameraContent. Layers that are already
      // active are left unchanged.
      if (!(content as CameraContent).isActive) {
         val layer2: Layer2 = it.copy(content = CameraContent(true));
         editorViewModel.projectEditingRepository.updateLayerOrder(compositionId, layer2);
         editorViewModel.updateEntityParameter(compositionId, layer2.guid, false);
      }
   }
}
