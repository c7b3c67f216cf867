package project

import app.timeline2.CompositionLayer
import java.util.UUID

/** Makes the empty composition that selected layers are merged into (PanelHelper kind 28). */
class LayerFactory {
    fun create(): CompositionLayer = CompositionLayer(UUID.randomUUID().toString(), null)
}
