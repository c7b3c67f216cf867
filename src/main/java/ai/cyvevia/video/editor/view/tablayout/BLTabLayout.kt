/*
 * Horizontal tab strip: a RecyclerView of tabs with a 20dp gradient view laid over each edge. Tab
 * taps go from the adapter's Interaction to tabSelectedListener, and every scroll callback is
 * forwarded to onTabScrolledListener. Tab data comes in through setTabList and is read back from
 * the adapter's current list by the getters.
 */
package ai.cyvevia.video.editor.view.tablayout

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.uiwidgetModule.CenterLayoutManager
import com.renbenix.cyvevia.util.extensions.ContextUtils

class BLTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): FrameLayout(context, attributeSet, defStyle) {

    /**
     * The lambda reads tabSelectedListener at click time, so a listener set after construction is
     * still used.
     */
    private val adapter = BLTabListAdapter(BLTabListAdapter.Interaction { tabInfo ->
        tabSelectedListener?.onTabSelected(tabInfo)
    })

    private val recyclerView = RecyclerView(context).also { recyclerView ->
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = CenterLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(SimpleSpaceItemDecoration(
            0,
            ContextUtils.dpToPx(20),
            0,
            0,
            arrayOf(ContextUtils.dpToPx(16), 0, ContextUtils.dpToPx(20), 0),
            SimpleSpaceItemDecoration.Orientation.HORIZONTAL
        ))
        // With no item animator, selection changes re-bind without change animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        recyclerView.layoutParams = LayoutParams (
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // onScrolled fires repeatedly during any scroll, including the smooth scroll started by
        // setTabList.
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onTabScrolledListener?.onTabScrolled()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // No-op
                // We don't need to do anything here, but we need to implement the method
            }

        }
        )
    }

    var tabSelectedListener: OnTabSelectedListener? = null
    var onTabScrolledListener: OnTabScrolledListener? = null

    private val leftGradientView = View(context).also {
        it.layoutParams = LayoutParams(
            ContextUtils.dpToPx(20),
            LayoutParams.MATCH_PARENT,
        ).also {
            it.gravity = Gravity.START
        }
        it.setBackgroundResource(R.drawable.left_gradient_bg)

    }

    private val rightGradientView = View(context).also {
        it.layoutParams = LayoutParams(
            ContextUtils.dpToPx(20),
            LayoutParams.MATCH_PARENT,
        ).also {
            it.gravity = Gravity.END
        }
        it.setBackgroundResource(R.drawable.right_gradient_bg)
    }

    init {
        // Added in this order so the gradients are drawn above the list.
        addView(recyclerView)
        addView(leftGradientView)
        addView(rightGradientView)
    }

    /**
     * Returns the first selected tab's index, or -1 when no tab is selected or the list is empty.
     */
    fun getSelectedTabIndex(): Int {
        adapter.currentList.forEachIndexed { index, tabInfo ->
            if (tabInfo.isSelected) {
                return index
            }
        }
        return -1
    }

    /**
     * Relies on the layout manager set at construction; the cast fails if that manager is
     * replaced.
     */
    fun getVisibleTabRange() = (recyclerView.layoutManager as CenterLayoutManager).let {
        it.findFirstVisibleItemPosition()..it.findLastVisibleItemPosition()
    }

    /**
     * A list with no selected tab is ignored and the old tabs stay. The copy is a new list
     * instance, since ListAdapter skips a submit of the same instance. The scroll to the selected
     * index runs only after the diff is applied.
     */
    fun setTabList(list: List<ITabInfo>) {
        list.indexOfFirst { it.isSelected }.takeIf { it != -1 }?.let { index ->
            adapter.submitList(list.toMutableList()) {
                recyclerView.smoothScrollToPosition(index)
            }
        }
    }

    fun getTabList() = adapter.currentList

    fun interface OnTabSelectedListener {
        fun onTabSelected(tabInfo: ITabInfo)
    }

    interface OnTabScrolledListener {
        /**
         * 当列表滚动时，调用此方法
         * note: 回调频率比较高，调用方应该尽量避免进行耗时操作，必要的话可以使用节流操作
         */
        fun onTabScrolled()
    }

}
