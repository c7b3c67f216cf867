/*
 * Applies an entity parameter event through the view model, passing false.
 */
package ai.cyvevia.video.editor

import events.EntityParameterEvent

private suspend fun EditorViewModel.selectItem(item: EntityParameterEvent) {
  updateEntityParameter(item.entityId, item.parameter, false)
}
