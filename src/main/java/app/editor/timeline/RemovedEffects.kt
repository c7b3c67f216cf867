package app.editor.timeline

/**
 * The effects that undoing a preset took off its main layer: the layer's id and the removed
 * effects' ids. (The first commit built it through the merged PanelHelper's two-argument form.)
 */
class RemovedEffects(val layerId: String, val layers: List<String>)
