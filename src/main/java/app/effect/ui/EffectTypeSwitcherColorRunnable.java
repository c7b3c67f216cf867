/*
 * When run, recolours the two tab labels of an effect type switcher with the colours the switcher
 * reports for tab indexes 0 and 1. It keeps no colour state of its own, so the labels show
 * whatever getTabTextColor returns at that moment.
 */
package app.effect.ui;

import ai.cyvevia.video.editor.effect.view.EffectTypeSwitcherView;

import android.view.View;
import android.widget.TextView;

public final class EffectTypeSwitcherColorRunnable implements Runnable {
    public final int id;
    public final View view;
    public final TextView firstTab;
    public final EffectTypeSwitcherView switcherView;
    public final TextView secondTab;

    public EffectTypeSwitcherColorRunnable(View view, TextView textView, EffectTypeSwitcherView effectTypeSwitcherView, TextView textView2, int i) {
        this.id = i;
        this.view = view;
        this.firstTab = textView;
        this.switcherView = effectTypeSwitcherView;
        this.secondTab = textView2;
    }

    @Override
    public final void run() {
        switch (this.id) {
            // Both ids apply the same colours, so the id does not change the outcome.
            case 0:
                int i = EffectTypeSwitcherView.DEFAULT_TAB_INDEX;
                // The first tab always takes index 0 and the second takes index 1. Swapping the
                // two TextView arguments in the constructor swaps their colours.
                this.firstTab.setTextColor(this.switcherView.getTabTextColor(0));
                this.secondTab.setTextColor(this.switcherView.getTabTextColor(1));
                return;
            default:
                int i2 = EffectTypeSwitcherView.DEFAULT_TAB_INDEX;
                this.firstTab.setTextColor(this.switcherView.getTabTextColor(0));
                this.secondTab.setTextColor(this.switcherView.getTabTextColor(1));
                return;
        }
    }
}
