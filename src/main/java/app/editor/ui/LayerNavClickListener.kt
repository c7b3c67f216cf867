/*
 * Turns a click on one LayerNavigationBar button into a call on the bar's actionListener about its
 * currentLayer, with actionIndex picking the call.
 */
package app.editor.ui

import ai.cyvevia.video.editor.main.view.LayerNavigationBar
import android.view.View

class LayerNavClickListener(
        val navigationBar: LayerNavigationBar,
        val actionIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The click is ignored when there is no current layer or no listener. Index 1 reports
        // onLayerChanged; 0, 2 and 3 send onMenuItemClicked codes 3, 0 and 1, and any other index
        // sends code 2, each with the clicked view, which must not be null.
        when (actionIndex) {
            0 -> navigationBar.currentLayer?.let { navigationBar.actionListener?.onMenuItemClicked(
                    v!!,
                    it,
                    3
            ) }
            1 -> navigationBar.currentLayer?.let { navigationBar.actionListener?.onLayerChanged(it) }
            2 -> navigationBar.currentLayer?.let { navigationBar.actionListener?.onMenuItemClicked(
                    v!!,
                    it,
                    0
            ) }
            3 -> navigationBar.currentLayer?.let { navigationBar.actionListener?.onMenuItemClicked(
                    v!!,
                    it,
                    1
            ) }
            else -> navigationBar.currentLayer?.let { navigationBar.actionListener?.onMenuItemClicked(
                    v!!,
                    it,
                    2
            ) }
        }
    }
}
