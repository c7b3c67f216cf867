/*
 * Reacts to main-screen tab changes. A selection publishes the tab position in a coroutine, styles
 * the tab as selected and logs a click for the page it opens; unselection only restores the
 * unselected style.
 */
package ai.cyvevia.video.main

import ai.cyvevia.video.collect.gen.baseaction.GenButtonCreatePage
import ai.cyvevia.video.collect.gen.baseaction.GenButtonMyPage
import ai.cyvevia.video.collect.gen.baseaction.GenButtonUgcPage

import tracking.EventTracker

import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.launch

class TabSelectionListener(
    private val fragment: MainFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Publish the selected tab position
        fragment.viewLifecycleScope.launch {
            TabPositionEmitter(fragment, tab).emit()
        }
        MainFragment.styleTab(fragment, tab, true)
        // Events are chosen by the tab's id, not its position; ids other than 0, 1 and 2 send no
        // event.
        when (fragment.tabs[tab.position].id) {
            0 -> EventTracker.track(
                "button_ugc_page", null, GenButtonUgcPage.Action.CLICK.value, "base_action"
            )
            1 -> EventTracker.track(
                "button_create_page", null, GenButtonCreatePage.Action.CLICK.value, "base_action"
            )
            2 -> EventTracker.track(
                "button_my_page", null, GenButtonMyPage.Action.CLICK.value, "base_action"
            )
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        MainFragment.styleTab(fragment, tab, false)
    }

    /**
     * Reselecting does nothing: no restyle, emit or tracking.
     */
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
