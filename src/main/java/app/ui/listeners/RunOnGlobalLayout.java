/*
 * One-shot layout hook: it runs the Runnable on the next global layout pass and then unregisters
 * itself so it never runs again; if the Runnable throws, the removal is skipped.
 */
package app.ui.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

public final class RunOnGlobalLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Runnable runnable;
    public final View view;

    public RunOnGlobalLayout(View view, Runnable runnable) {
        this.runnable = runnable;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        this.runnable.run();
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
