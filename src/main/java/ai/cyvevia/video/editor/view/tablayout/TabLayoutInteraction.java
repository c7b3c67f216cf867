/*
 * Forwards adapter tab clicks to the layout's tab selected listener.
 */
package ai.cyvevia.video.editor.view.tablayout;

public final class TabLayoutInteraction implements BLTabListAdapter.Interaction {
   public final BLTabLayout layout;

   public TabLayoutInteraction(BLTabLayout layout) {
      this.layout = layout;
   }

   @Override
   public final void onTabClicked(ITabInfo tab) {
      BLTabLayout.OnTabSelectedListener listener = this.layout.getTabSelectedListener();
      // Fetched per click; with no listener set, the click is dropped.
      if (listener != null) {
         listener.onTabSelected(tab);
      }
   }
}
