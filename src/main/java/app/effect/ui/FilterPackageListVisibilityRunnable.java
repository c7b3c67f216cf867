/*
 * Hides or shows a filter package list view when run. Id 0 sets it to GONE (8) and any other id
 * sets it to VISIBLE (0), which is the reverse of the effect list runnable above.
 */
package app.effect.ui;

import ai.cyvevia.video.editor.effect.view.EffectPackageListPanel;
import ai.cyvevia.video.editor.effect.view.panel.FilterPackageListView;

public final class FilterPackageListVisibilityRunnable implements Runnable {
    public final int id;
    public final FilterPackageListView view;

    public FilterPackageListVisibilityRunnable(FilterPackageListView filterPackageListView, int i) {
        this.id = i;
        this.view = filterPackageListView;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                int i = EffectPackageListPanel.INITIAL_STATE;
                // GONE also gives up the view's layout space, not just its pixels.
                this.view.setVisibility(8);
                return;
            default:
                int i2 = EffectPackageListPanel.INITIAL_STATE;
                this.view.setVisibility(0);
                return;
        }
    }
}
