/*
 * Holds the preset layers of one adjust track, identified by trackId.
 */
package app.editor.timeline

class AdjustLayers(val trackId: Int,val adjustLayerList: List<PresetLayerInfo>)
