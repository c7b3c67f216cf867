/*
 * Reports each tab index once, the first time part of its view is on screen, checking after layout
 * and on every scroll. exposedTabs keeps the reported indices across calls.
 */
package ai.cyvevia.video.editor.utils

import android.graphics.Rect
import androidx.core.view.doOnLayout
import com.google.android.material.tabs.TabLayout

class TabLayoutScrollHelper(internal val tabLayout: TabLayout) {
    fun onLayoutOrScroll(callback: (Int) -> Unit) {
        // 布局完成及每次滚动时检查可见的tab，每个tab只回调一次
        val update = {
            val visibleRect = Rect()
            for (index in 0 until tabLayout.tabCount) {
                val tabView = tabLayout.getTabAt(index)?.view ?: continue
                if (tabView.getLocalVisibleRect(visibleRect) && exposedTabs.add(index)) {
                    callback(index)
                }
            }
        }
        tabLayout.doOnLayout { update() }
        // Replaces any scroll listener already set on the TabLayout.
        tabLayout.setOnScrollChangeListener { _, _, _, _, _ -> update() }
    }

    internal val exposedTabs = mutableSetOf<Int>()
}
