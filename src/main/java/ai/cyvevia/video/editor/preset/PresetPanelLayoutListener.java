/*
 * After the next layout of a pager view, runs once to let only the focused category page scroll
 * nested. It turns off overscroll on each laid-out page's list and then lays out the panel root
 * again.
 */
package ai.cyvevia.video.editor.preset;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.tika.fork.CompositeHelper;

public final class PresetPanelLayoutListener implements View.OnLayoutChangeListener {
    public final PresetPanelFragment fragment;
    public final RecyclerView.LayoutManager layoutManager;
    public final int focusedIndex;

    public PresetPanelLayoutListener(PresetPanelFragment fragment, RecyclerView.LayoutManager layoutManager, int selectedIndex) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.focusedIndex = selectedIndex;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                       int oldRight, int oldBottom) {
        // Removing itself first makes this a one-shot listener, so later layouts do not reset the
        // scroll flags.
        view.removeOnLayoutChangeListener(this);
        CompositeHelper tabAdapterFactory = PresetPanelFragment.tabAdapterFactory;
        
        // The loop runs from 0 up to and including this size, so a size of 3 visits positions 0,
        // 1, 2 and 3; positions without a view are skipped.
        int lastIndex = fragment.getPagerAdapter().presetRepository.size();
        
        // only the focused page may scroll nested; the others are locked
        int i = 0;
        if (0 <= lastIndex) {
            while (true) {
                View categoryPage = layoutManager.findViewByPosition(i);
                if (categoryPage != null) {
                    RecyclerView recycler = PresetPanelFragment.findRecyclerView(categoryPage);
                    
                    if (recycler != null) {
                        recycler.setNestedScrollingEnabled(i == focusedIndex);
                        // Overscroll is switched off on every list found, whether or not it is the
                        // focused one.
                        recycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                    }
                }
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        
        // Requests a fresh layout of the panel root after all pages are updated.
        fragment.getBinding().rootView.requestLayout();
    }
}
