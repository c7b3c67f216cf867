package matting

import solnotia.CartoonSrProcessor

/**
 * This holds only the ability, for MattingCoroutine, which uses no preprocessor.
 */
class AiAbilityHolder(val aiAbility: CartoonSrProcessor)
