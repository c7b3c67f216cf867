package ai.cyvevia.video.editor.main.view

import android.view.View
import app.editor.model.LayerUI

interface OnLayerNavigationBarActionListener {
    fun onVisibilityChanged(visible: Boolean)
    /**
     * pendingShow is the menu code: 0 binding, 1 pre-render, 2 motion blur, 3 3D, 4 rename.
     */
    fun onMenuItemClicked(view: View, layer: LayerUI, pendingShow: Int)
    fun onLayerChanged(layer: LayerUI)
}
