/*
 * When run, smooth-scrolls a font list to its first selected package through the list's
 * CenterLayoutManager.
 */
package app.text

import ai.cyvevia.video.editor.text.view.FontListView
import app.font.ui.FontPackageUI
import com.renbenix.cyvevia.uiwidgetModule.CenterLayoutManager

class ScrollToSelectedRunnable(list: List<FontPackageUI>, recyclerView: FontListView, top: Boolean) :
    Runnable {
    override fun run() {
        val scrollIndex: Int = list.indexOfFirst { it.isSelected }
        // With no selected item, indexOfFirst gives -1 and the list is not scrolled.
        if (scrollIndex != -1) {
            // 10f when top is set, otherwise 50f, passed as the third argument of
            // scrollToPositionSmooth.
            val defaultValue: Float = if (top) 10f else 50f
            // Throws if the list uses any other layout manager.
            val layoutManager = recyclerView.layoutManager as CenterLayoutManager
            layoutManager.scrollToPositionSmooth(
                recyclerView.context,
                scrollIndex,
                defaultValue
            )
        }
    }

    val list: List<FontPackageUI> = list
    val recyclerView: FontListView = recyclerView
    val top: Boolean = top
}
