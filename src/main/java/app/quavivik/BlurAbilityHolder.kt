package app.quavivik

import solnotia.CartoonSrProcessor

/**
 * Supplies the processor whose context MotionBlurTask runs the blur in.
 */
class BlurAbilityHolder(val aiAbility: CartoonSrProcessor)
