/*
 * Pairs a dialog fragment with the tag string kept alongside it; both fields are final and set
 * once.
 */
package ai.cyvevia.video.editor.utils;

import androidx.fragment.app.DialogFragment;

public final class DialogFragmentTag {
   public final DialogFragment fragment;
   public final String tag;

   public DialogFragmentTag(DialogFragment fragment, String tag) {
      this.fragment = fragment;
      this.tag = tag;
   }
}
