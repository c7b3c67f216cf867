package ai.cyvevia.video.editor.main.view

import android.view.View
import app.editor.model.LayerUI

interface OnLayerNavigationBarActionListener {
    fun onVisibilityChanged(visible: Boolean)
    /**
     * pendingShow is the menu code: 0 highlight, 1 replace, 2 pre-render, 3 detailed edit, 4
     * create composition.
     */
    fun onMenuItemClicked(view: View, layer: LayerUI, pendingShow: Int)
    fun onLayerChanged(layer: LayerUI)
}
