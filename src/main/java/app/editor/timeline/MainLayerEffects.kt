package app.editor.timeline

/**
 * Pairs one main layer id with the preset layers applied as its effects.
 */
class MainLayerEffects(val mainLayerId: String, val effects: List<PresetLayerInfo>)
