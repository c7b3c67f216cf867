/*
 * Builds a PresetTabView for each tab that TabLayoutMediator attaches. Each view is titled from
 * the PresetTab at its position and has its badge hidden.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.preset.view.PresetTabView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PresetTabConfigurator(
    private val fragment: PresetPanelFragment,
    private val tabTitles: ArrayList<PresetTab>,
    private val tabCount: Int,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = PresetTabView(fragment.requireContext(), null).apply {
            setText(text = tabTitles[position].function())
            setBadgeVisible(isVisible = false)
            // Only the last tab shows the divider. For example, with 5 tabs only position 4 has
            // it.
            setDividerVisible(isVisible = tabCount - 1 == position)
        }
    }
}
