/*
 * Runs a view action on every scroll change of the view it is attached to, ignoring the positions
 * passed in.
 */
package ai.cyvevia.video.editor.utils;

import app.dispatch2.ViewAction;

import android.view.View;

public final class ScrollChangeCallback implements View.OnScrollChangeListener {
   public final ViewAction action;

   public ScrollChangeCallback(ViewAction action) {
      this.action = action;
   }

   @Override
   public final void onScrollChange(View it, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      this.action.invoke();
   }
}
