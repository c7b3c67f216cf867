/*
 * Ties a preset id to its main layer config and its adjust track layers.
 */
package app.editor.timeline

class PresetMainLayers(
    val presetId: String,
    val mainLayerInfo: MainLayerConfig,
    val adjustTrackList: List<AdjustLayers>
)
