package ai.cyvevia.video.editor.interpolation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Pair;
import java.util.Collections;
import java.util.Set;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MarkState {
   public final InterpolationViewModel viewModel;
   public final ArrayList marks;
   public final HashSet badFrames;
   public final HashSet removedMarks;
   public final MutableStateFlow<List<Integer>> markListFlow;
   public final MutableStateFlow<Set<Integer>> selectionFlow;
   public final ArrayList pendingMarks;
   public float playbackSpeed;
   /** Every scanned frame with its similarity to the one before, as (frame, similarity) pairs. */
   public final ArrayList frames = new ArrayList();
   /** The threshold seek bar's level (0..1) the marks were last picked at. */
   public float level;

   public MarkState(InterpolationViewModel viewModel) {
      super();
      this.viewModel = viewModel;
      ArrayList listOf = new ArrayList();
      this.marks = listOf;
      HashSet setOfCapacity = new HashSet();
      this.badFrames = setOfCapacity;
      HashSet setOfCapacity2 = new HashSet();
      this.removedMarks = setOfCapacity2;
      this.markListFlow = StateFlowKt.MutableStateFlow(Collections.emptyList());
      HashSet<Integer> emptySet = new HashSet<>();
      this.selectionFlow = StateFlowKt.MutableStateFlow(emptySet);
      ArrayList pedding = new ArrayList();
      this.pendingMarks = pedding;
      this.playbackSpeed = 2.0F;
   }

   /** The scanned frames the marks are picked from. */
   public final ArrayList getSourceFrames() {
      return this.frames;
   }

   /** The picked marks, as (frame, similarity) pairs. */
   public final ArrayList getItems() {
      return this.marks;
   }

   /** Publishes the marks again after they were re-picked. */
   public final void refresh() {
      publishMarks();
   }

   // Publishes the mark frame indices plus the bad frames, minus the removed marks.
   public final void publishMarks() {
      List list = new ArrayList();
      ArrayList markFrames = new ArrayList(this.marks.size());

      for (Object item : this.marks) {
         // Each mark must be a Pair whose first value is a Number; anything else throws
         // ClassCastException.
         Pair it = (Pair)item;
         markFrames.add(Integer.valueOf(((Number)it.getFirst()).intValue()));
      }

      // Removals run last, so a removed frame goes even if it is also a bad frame, and every copy
      // of it goes. Marks at 3 and 7, bad {5, 7} and removed {7} give [3, 5].
      list.addAll(markFrames);
      list.addAll(this.badFrames);
      list.removeAll(this.removedMarks);
      MutableStateFlow<List<Integer>> flow = this.markListFlow;

      Object current;
      // Repeats until compareAndSet returns true; the value offered never depends on current.
      do {
         current = flow.getValue();
      } while(!flow.compareAndSet((List<Integer>) current, kotlin.collections.CollectionsKt.sorted(list)));

   }
}
