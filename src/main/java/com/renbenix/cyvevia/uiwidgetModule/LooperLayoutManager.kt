/*
 * Lays out and scrolls a vertical list without using LinearLayoutManager's own layout logic.
 * onLayoutChildren stacks children from the top until the viewport is filled. scrollVerticallyBy
 * does three things in order: it recycles children that left the viewport, fills the gap at the
 * end the content moves away from, then shifts every child. When isLooping is true, positions wrap
 * around at either end, so the list repeats.
 */
package com.renbenix.cyvevia.uiwidgetModule

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LooperLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * Extra gap in pixels above position 0 when it is appended after the last item while scrolling
     * down. Nothing else uses it.
     */
    var spacing : Int = 0

    /**
     * When false, filling stops at the first and last positions, and scrolling toward that end
     * stops once a gap would open.
     */
    var isLooping = false

    override fun canScrollVertically(): Boolean = true

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Pre-layout passes and empty adapters leave the current children untouched.
        if (itemCount <= 0 || state == null || recycler == null || state.isPreLayout) {
            return
        }
        // 移除现有的所有view
        detachAndScrapAttachedViews(recycler)
        // 第一个view用来获取宽高信息
        val scrapView = recycler.getViewForPosition(0)
        measureChildWithMargins(scrapView, 0, 0)
        // 可见view数量
        val visibleCount = height / getDecoratedMeasuredHeight(scrapView) + 1
        var lastVisibleHeight = 0
        // 布局所有可见view
        for (i in 0 until visibleCount) {
            // i % itemCount wraps even here. With 2 items and 4 slots, the positions are 0, 1, 0,
            // 1.
            val view = recycler.getViewForPosition(i % itemCount)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            // 考虑到view中有可能设置margin
            val width = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            layoutDecorated(view, 0, lastVisibleHeight, width, h + lastVisibleHeight)
            lastVisibleHeight += h
            if (lastVisibleHeight > height) {
                break
            }
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?,
                                    state: RecyclerView.State?): Int {
        if (recycler == null || state == null) {
            return 0
        }
        // This starts as the requested distance and becomes 0 when an end is reached, so nothing
        // moves.
        var consumedDy = dy
        // 回收所有已经离开视图范围的view
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i) ?: continue
            // When dy > 0 the content moves up, so children whose bottom is above 0 have left the
            // viewport. Otherwise, children whose top is below the height have left.
            if (dy > 0) {
                if (child.bottom < 0) {
                    removeAndRecycleView(child, recycler)
                }
            } else {
                if (child.top > height) {
                    removeAndRecycleView(child, recycler)
                }
            }
        }
        // 循环滚动将view移动到下一个可见位置
        if (consumedDy > 0) {
            val lastChild = getChildAt(childCount - 1)
            if (lastChild != null) {
                var lastView: View = lastChild
                var pos = getPosition(lastView)
                // New rows are added only when a gap has opened below the last child.
                if (lastView.bottom < height) {
                    run fill@{
                        if (pos == itemCount - 1) {
                            if (!isLooping) {
                                consumedDy = 0
                                return@fill
                            }
                            pos = 0
                            recycler.getViewForPosition(pos)
                        } else {
                            recycler.getViewForPosition(++pos)
                        }
                        measureChildWithMargins(lastView, 0, 0)
                        // Example: height 1000, last bottom 700 and row height 100 give 3 + 5 = 8
                        // rows to append.
                        val visibleCount = (height - lastView.bottom) / getDecoratedMeasuredHeight(lastView) + 5
                        for (i in 0 until visibleCount) {
                            // Without looping, appending stops after the last position. With
                            // looping, index wraps back to 0.
                            if (!isLooping && pos + i >= itemCount) break
                            val index = (pos + i) % itemCount
                            val child = recycler.getViewForPosition(index)
                            addView(child)
                            measureChildWithMargins(child, 0, 0)
                            val w = getDecoratedMeasuredWidth(child)
                            val h = getDecoratedMeasuredHeight(child)
                            // When wrapping reaches position 0, it is placed spacing pixels below
                            // the previous row, which marks where the list repeats.
                            if (index == 0) {
                                layoutDecorated(child, 0, lastView.bottom + spacing, w, h +
                                        lastView.bottom + spacing)
                            } else {
                                layoutDecorated(child, 0, lastView.bottom, w, h + lastView.bottom)
                            }
                            lastView = child
                        }
                    }
                }
            } else {
                // 不需要滚动
                consumedDy = 0
            }
        } else {
            val firstChild = getChildAt(0)
            if (firstChild != null) {
                var firstView: View = firstChild
                var pos = getPosition(firstView)
                // New rows are added only when a gap has opened above the first child.
                if (firstView.top > 0) {
                    run fill@{
                        if (pos == 0) {
                            if (!isLooping) {
                                consumedDy = 0
                                return@fill
                            }
                            pos = itemCount - 1
                        } else {
                            pos--
                        }
                        // 用第一个布局好的view来获取宽高信息
                        measureChildWithMargins(firstView, 0, 0)
                        // Example: firstView.top 250 and row height 100 give 2 + 5 = 7 rows to
                        // prepend.
                        val visibleCount = firstView.top / getDecoratedMeasuredHeight(firstView) + 5
                        for (i in 0 until visibleCount) {
                            // While i <= pos the index is pos - i. After that it counts down from
                            // itemCount - 1.
                            var index = if (pos >= i) {
                                (pos - i) % itemCount
                            } else {
                                // Example: with pos 1 and itemCount 5, i = 0, 1, 2, 3 give indexes
                                // 1, 0, 4, 3.
                                itemCount - 1 - (i - pos - 1) % itemCount
                            }
                            val child = recycler.getViewForPosition(index)
                            // Inserting at index 0 keeps children in top-to-bottom order.
                            // getChildAt(0) and getChildAt(childCount - 1) rely on that order as
                            // the first and last rows.
                            addView(child, 0)
                            measureChildWithMargins(child, 0, 0)
                            val w = getDecoratedMeasuredWidth(child)
                            val h = getDecoratedMeasuredHeight(child)
                            layoutDecorated(child, 0, firstView.top - h, w, firstView.top)
                            firstView = child
                        }
                    }
                }
            } else {
                // 不需要滚动
                consumedDy = 0
            }
        }
        // 滚动所有view，模拟循环
        if (consumedDy != 0) {
            // Children shift opposite to dy. Returning the consumed distance tells RecyclerView
            // how far the scroll went, and returning 0 means an edge was reached.
            offsetChildrenVertical(-consumedDy)
            return consumedDy
        }
        return 0
    }

    companion object {
        const val TAG = "LooperLayoutManager"
    }
}
