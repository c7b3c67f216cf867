package app.quavivik

import solnotia.CartoonSrProcessor

/**
 * Supplies the processor whose context MakeFramesTask uses for frame generation.
 */
class FramesAbilityHolder(val aiAbility: CartoonSrProcessor)
