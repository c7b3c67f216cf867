package layerinfo

import app.timeline2.Layer2

/** The name the layer's content shows (file, font, shape or composition name); empty without content. */
fun Layer2.getLayerDisplayName(): String = content?.name ?: ""
