package app.editor.timeline

/**
 * Preset layers that share one numeric group id.
 */
class LayerGroup(val groupId: Int, val layers: List<PresetLayerInfo>)
