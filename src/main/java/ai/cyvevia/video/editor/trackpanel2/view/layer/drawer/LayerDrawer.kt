package ai.cyvevia.video.editor.trackpanel2.view.layer.drawer

import app.editor.layer.LayerItem

/**
 * Draws one part of a layer on its track. bindLayer runs when the layer itself changes (load its
 * bitmaps and text), unbindLayer each time the layer's place on screen changes.
 */
interface LayerDrawer {
    fun bindLayer(item: LayerItem)

    fun unbindLayer(item: LayerItem)
}
