/*
 * Stand-in for the ViewPager2 attacher of the dots indicator that the app ships relocated under
 * com.renbenix.cyvevia.uiwidgetModule.indicator (see DotsIndicator in this folder for why the
 * library itself can't be used): it wraps a ViewPager2 as a DotsIndicator.Pager and tells the
 * indicator when the adapter's data change.
 */
package com.renbenix.cyvevia.uiwidgetModule.indicator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ViewPager2Attacher {

    /** Runs onChanged after every change of the adapter's data. */
    public void registerAdapterDataChangedObserver(RecyclerView.Adapter<?> adapter, Runnable onChanged) {
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onChanged.run();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged.run();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged.run();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged.run();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged.run();
            }
        });
    }

    public DotsIndicator.Pager buildPager(ViewPager2 viewPager) {
        return new DotsIndicator.Pager() {
            private ViewPager2.OnPageChangeCallback callback;

            @Override
            public int getCount() {
                RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
                return adapter == null ? 0 : adapter.getItemCount();
            }

            @Override
            public int getCurrentItem() {
                return viewPager.getCurrentItem();
            }

            @Override
            public void setCurrentItem(int item, boolean smoothScroll) {
                viewPager.setCurrentItem(item, smoothScroll);
            }

            @Override
            public void addOnPageChangeListener(DotsIndicator.OnPageSelected listener) {
                callback = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        listener.onPageSelected(position);
                    }
                };
                viewPager.registerOnPageChangeCallback(callback);
            }

            @Override
            public void removeOnPageChangeListener() {
                if (callback != null) {
                    viewPager.unregisterOnPageChangeCallback(callback);
                    callback = null;
                }
            }
        };
    }
}
