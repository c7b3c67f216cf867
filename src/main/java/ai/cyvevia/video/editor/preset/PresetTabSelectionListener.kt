/*
 * Restyles a tab's PresetTabView as it is selected or unselected. When the selected position has a
 * category key, a category click analytics event is reported.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction.EditPanelActionData
import ai.cyvevia.video.collect.gen.editpanelaction.GenPresetCategoryAction.Action
import ai.cyvevia.video.editor.preset.view.PresetTabView
import analytics.EventTracker as EventReporter
import com.google.android.material.tabs.TabLayout

class PresetTabSelectionListener(private val fragment: PresetPanelFragment) :
        TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The cast needs every tab's custom view to be a PresetTabView, as PresetTabConfigurator
        // sets. Any other view throws ClassCastException.
        val view = tab.customView as PresetTabView
        view.setTextStyle(true)
        view.binding.title.setTextColor(view.textColor)
        view.binding.title.isSelected = true
        val position = tab.position
        // Positions for which getCategoryKey returns null are styled but not tracked.
        fragment.getCategoryKey(position)?.also { category ->
            EventReporter.track(
                EditPanelActionData("preset_category_action", null, null, category, null, Action.CLICK.value),
                "edit_panel_action",
            )
        }
    }

    /**
     * Restyling mirrors onTabSelected so that the bold text and the selected state move together.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        val view = tab.customView as PresetTabView
        view.setTextStyle(false)
        view.binding.title.setTextColor(view.textColor)
        view.binding.title.isSelected = false
    }

    /**
     * Selecting the current tab again does nothing.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
