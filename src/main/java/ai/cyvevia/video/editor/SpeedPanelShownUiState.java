/*
 * Speed panel state once shown, carrying an int type. Equality and hash depend only on that type.
 */
package ai.cyvevia.video.editor;

import com.huawei.hms.activity.ActivityUtils;

public final class SpeedPanelShownUiState extends PanelUiState {

   public final int type;

   public SpeedPanelShownUiState(int type) {
      this.type = type;
   }

   public String toString() {
      return ActivityUtils.concatThree("Shown(type=", ActivityUtils.concatIntAndStrings(this.type, "SpeedPanelType(value=", ")"), ")");
   }

   public int hashCode() {
      // Integer.hashCode returns the value itself, so type 3 hashes to 3.
      return Integer.hashCode(this.type);
   }

   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof SpeedPanelShownUiState) {
            SpeedPanelShownUiState other = (SpeedPanelShownUiState)o;
            if (this.type == other.type) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
