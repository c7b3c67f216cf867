package app.quavivik

import solnotia.CartoonSrProcessor

/**
 * Supplies the processor that ConvertFormatTask calls runCartoonSr on.
 */
class FormatAbilityHolder(val aiAbility: CartoonSrProcessor)
