package app.editor.timeline

import app.timeline2.Effect

/**
 * Pairs one main layer id with the effects that a preset applied to it.
 */
class MainLayerEffects(val mainLayerId: String, val effects: List<Effect>)
