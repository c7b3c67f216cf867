/*
 * Syncs the prerender toggle in the top bar to the emitted value, but only while the overlay view
 * has no parent. A null value leaves the toggle as it is.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.composition.view.PrerenderToggleView
import android.view.ViewParent

internal suspend fun EditorFragment.collectPrerenderToggle(value: Boolean?): Unit {
   val parent: ViewParent? = this.binding.overlayView.getParent();
   if (parent == null && value != null) {
      val prerenderToggleView: PrerenderToggleView = this.binding.topBar.findViewById(R.id.prerenderToggleView);
      prerenderToggleView.setChecked(value);
   }
}
