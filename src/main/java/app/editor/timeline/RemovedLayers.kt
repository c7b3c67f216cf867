package app.editor.timeline

import app.editor.panel.PanelHelper

/**
 * Carries a PanelHelper together with the ids of layers that were removed.
 */
class RemovedLayers(
    val layerInfo: PanelHelper,
    val removedLayerIds: List<String>
)
