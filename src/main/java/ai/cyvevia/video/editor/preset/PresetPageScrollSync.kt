/*
 * Runs as a suspending block that turns nested scrolling on in the pager page at position and off
 * in the other attached pages. If the pager's inner RecyclerView has not been laid out, the work
 * goes to PresetPanelLayoutListener. A root relayout is requested at the end.
 */
package ai.cyvevia.video.editor.preset

import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Enables nested scrolling only for the list on [position] once the pager has settled there.
 */
class PresetPageScrollSync(private val position: Int, private val fragment: PresetPanelFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The wait is skipped when the pager is already idle on this page. Otherwise this call
        // stays suspended until pageIndexFlow emits exactly this position; PresetPageIndexUpdater
        // feeds that flow.
        if (fragment.binding.pager.scrollState != ViewPager2.SCROLL_STATE_IDLE ||
            fragment.binding.pager.currentItem != position) {
            // wait until the pager reports this page
            fragment.pageIndexFlow.first { it == position }
        }
        fragment.binding.pager.children.find { view ->
            view is RecyclerView
        }?.let { view ->
            (view as RecyclerView).layoutManager?.also { manager ->
                if (!view.isLaidOut || view.isLayoutRequested) {
                    // Before the first layout, or while a layout is pending, the page views may
                    // not be attached yet, so the page loop is deferred to the listener.
                    view.addOnLayoutChangeListener(
                        PresetPanelLayoutListener(
                            fragment,
                            manager,
                            position,
                        ),
                    )
                } else {
                    // findViewByPosition returns null for positions with no attached view, and
                    // those are skipped. Only the page at position gets true.
                    for (i in 0..fragment.viewModel.loadedPresets.size) {
                        manager.findViewByPosition(i)?.also { view ->
                            PresetPanelFragment.findRecyclerView(view)?.also { recyclerView ->
                                recyclerView.isNestedScrollingEnabled = i == position
                                // Over-scroll is switched off on every page found, whether or not
                                // it is the selected one.
                                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                            }
                        }
                    }
                    fragment.binding.root.requestLayout()
                }
            }
        }
        fragment.binding.root.requestLayout()
    }
}
