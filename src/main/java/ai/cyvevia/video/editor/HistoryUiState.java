/*
 * Immutable pair of flags saying whether undo and redo are available, with value equality over
 * both flags.
 */
package ai.cyvevia.video.editor;

public final class HistoryUiState {

   public final boolean enableUndo;

   public final boolean enableRedo;

   public HistoryUiState(boolean enableUndo, boolean enableRedo) {
      this.enableUndo = enableUndo;
      this.enableRedo = enableRedo;
   }

   public String toString() {
      return "HistoryUiState(enableUndo=" + enableUndo + ", enableRedo=" + enableRedo + ")";
   }

   public int hashCode() {
      // The hash is undo's hash times 31 plus redo's hash. With undo true (1231) and redo false
      // (1237), that gives 38161 + 1237 = 39398.
      return Boolean.hashCode(this.enableRedo) + (Boolean.hashCode(this.enableUndo) * 31);
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof HistoryUiState)) {
         return false;
      } else {
         HistoryUiState other = (HistoryUiState)o;
         if (this.enableUndo != other.enableUndo) {
            return false;
         } else {
            return this.enableRedo == other.enableRedo;
         }
      }
   }
}
