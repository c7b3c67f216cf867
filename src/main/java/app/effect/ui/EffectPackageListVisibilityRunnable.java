/*
 * Shows or hides an effect package list view when run. Id 0 sets it to VISIBLE (0) and any other
 * id sets it to GONE (8).
 */
package app.effect.ui;

import ai.cyvevia.video.editor.effect.view.EffectPackageListPanel;
import ai.cyvevia.video.editor.effect.view.panel.EffectPackageListView;

public final class EffectPackageListVisibilityRunnable implements Runnable {
    public final int id;
    public final EffectPackageListView view;

    public EffectPackageListVisibilityRunnable(EffectPackageListView effectPackageListView, int i) {
        this.id = i;
        this.view = effectPackageListView;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                int i = EffectPackageListPanel.INITIAL_STATE;
                this.view.setVisibility(0);
                return;
            default:
                int i2 = EffectPackageListPanel.INITIAL_STATE;
                // GONE also gives up the view's layout space, unlike INVISIBLE.
                this.view.setVisibility(8);
                return;
        }
    }
}
