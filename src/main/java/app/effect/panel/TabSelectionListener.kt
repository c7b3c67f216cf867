package app.effect.panel

import ai.cyvevia.video.editor.effect.view.panel.BaseEffectPackageListView
import android.view.View
import android.view.View.INVISIBLE
import app.gl.DispatchTask
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab

/** Listener for category tab selection changes */
class TabSelectionListener(
    private val panel: BaseEffectPackageListView
) : OnTabSelectedListener {
    /**
     * Each tab switch starts from the top: the scroll offset is reset, the divider is hidden and
     * the list scrolls back to position 0.
     */
    override fun onTabSelected(tab: Tab) {
        panel.scrollOffset = 0
        panel.lineView.visibility = INVISIBLE
        panel.packageListView.smoothScrollToPosition(0)
        
        // Update tab text style
        BaseEffectPackageListView.setTabBold(panel, tab.position, true)
        
        // Switch to the corresponding category packages list
        val packages = panel.packagesByTab[tab.position]
        // When the tab has no entry in packagesByTab, the adapter keeps showing the previous tab's
        // packages.
        if (packages != null) {
            // A new list copy is submitted, so the adapter never holds the map's own list
            // instance.
            panel.packageListView.adapter.submitList(packages.toMutableList())
        }
        
        panel.post(DispatchTask(panel, 1))
        
        // Notify about category selection
        val categoryId = panel.getCategoryIdAt(tab.position)
        panel.onCategorySelected?.invoke(categoryId)
        
        // Show/hide LUT import hint based on how many packages the custom LUT category holds
        panel.layoutLutImport?.let { importButton ->
            if (categoryId == "_CustomLut") {
                // Hide import hint if more than one package is listed, show it otherwise
                val packages = panel.packagesByTab[tab.position]
                // The import hint shows when the custom LUT tab holds at most one package or none;
                // the list is hidden behind it then.
                if (packages != null && packages.size > 1) {
                    importButton.visibility = INVISIBLE
                    panel.packageListView.visibility = View.VISIBLE
                } else {
                    importButton.visibility = View.VISIBLE
                    panel.packageListView.visibility = INVISIBLE
                }
            } else {
                // Hide import hint for other categories
                importButton.visibility = INVISIBLE
                panel.packageListView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reselecting a tab leaves the list, the scroll and the hint as they are.
     */
    override fun onTabReselected(tab: Tab?) {
    }

    /**
     * Bold is cleared at the layout's selected position, not at the position of the given tab.
     */
    override fun onTabUnselected(tab: Tab?) {
        BaseEffectPackageListView.setTabBold(panel, panel.tabLayout.selectedTabPosition, false)
    }
}
