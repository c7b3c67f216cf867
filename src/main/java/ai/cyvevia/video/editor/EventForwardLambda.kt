/*
 * Passes a parent-fragment event unchanged to the view model's handler.
 */
package ai.cyvevia.video.editor

import events.ParentFragmentEvent

private fun EditorViewModel.reportToParentFragment(event: ParentFragmentEvent) {
  parentEventHandler.invoke(event)
}
