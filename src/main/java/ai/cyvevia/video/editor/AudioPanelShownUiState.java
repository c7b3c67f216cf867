/*
 * Audio panel state once its items are shown, with value equality that delegates to the item list.
 */
package ai.cyvevia.video.editor;

import java.util.ArrayList;

public final class AudioPanelShownUiState implements AudioPanelLoadUiState {

   public final ArrayList items;

   public AudioPanelShownUiState(ArrayList items) {
      this.items = items;
   }

   public String toString() {
      return "Shown(data=" + items + ")";
   }

   public int hashCode() {
      // Hash and equality both read items directly, so items must be non-null, and states holding
      // equal lists compare equal.
      return items.hashCode();
   }

   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof AudioPanelShownUiState) {
            AudioPanelShownUiState other = (AudioPanelShownUiState)o;
            if (this.items.equals(other.items)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
