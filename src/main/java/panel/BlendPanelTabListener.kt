/*
 * Bolds the custom text view of a selected tab and restores the default typeface when the tab is
 * unselected. It also forwards the selected tab's integer tag to panelOperation as progress,
 * unless the view's ignoreTabSelection flag is set.
 */
package panel

import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class BlendPanelTabListener(val view: BlendModePanelView) :
    TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        // The tab's customView must be a TextView, or this cast throws.
        val textView: TextView = tab.customView as TextView
        textView.typeface = Typeface.DEFAULT_BOLD
        // A tag that is not an Int stops here after bolding, so no progress is set.
        val position = tab.tag as? Int ?: return
        if (!view.ignoreTabSelection) {
            view.panelOperation?.setProgress(position)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        val textView: TextView = tab.customView as TextView
        textView.typeface = Typeface.DEFAULT
    }
}
