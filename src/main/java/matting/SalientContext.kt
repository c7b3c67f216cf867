/*
 * Bundles the processor and the preprocessor that both mask coroutines read.
 */
package matting

import solnotia.CartoonSrProcessor

class SalientContext(
    val aiAbility: CartoonSrProcessor,
    val preprocessor: PreprocessRunner
)
